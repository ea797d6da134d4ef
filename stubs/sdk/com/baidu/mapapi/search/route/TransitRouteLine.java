// Stand-in for the Baidu map SDK: one transit route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	public static class TransitStep extends RouteStep {
		private final String instructions;

		TransitStep(String instructions) {
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}

	TransitRouteLine(String title, RouteNode starting, RouteNode terminal, int distance, int duration, List<TransitStep> steps) {
		super(title, starting, terminal, distance, duration, steps);
	}
}
