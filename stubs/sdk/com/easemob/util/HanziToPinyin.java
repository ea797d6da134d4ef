// Stand-in for the EaseMob chat SDK: one token per character; no pinyin table, so a Hanzi keeps itself as target.
package com.easemob.util;

import java.util.ArrayList;

public class HanziToPinyin {
	private static final HanziToPinyin instance = new HanziToPinyin();

	public static class Token {
		public String target;

		Token(String target) {
			this.target = target;
		}
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		for (int i = 0; i < input.length(); i++) {
			tokens.add(new Token(String.valueOf(input.charAt(i))));
		}
		return tokens;
	}
}
