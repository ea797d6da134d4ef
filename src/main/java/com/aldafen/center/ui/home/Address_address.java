/*
 * Activity that lists the transit routes held in the shared static Work_Address.list, one row per
 * route showing its distance and the instructions of its first steps. Tapping a row writes that
 * row's index into the static counts field and closes the screen. The title back button does the
 * same close without touching counts. Every close goes through onBackPressed, which finishes with
 * a slide-right transition.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.aldafen.center.R;

import java.util.List;

public class Address_address extends Activity implements View.OnClickListener{
   ListView list_view;
   /**
    * Starts at 999 and is changed only by a row tap; nothing here resets it, so it keeps the last
    * tapped index after the activity finishes.
    */
   public static int  counts=999;
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.address_activty_layout);
	  list_view=(ListView)findViewById(R.id.address_list_view);
	 findViewById(R.id.layout_title_back).setOnClickListener(this);
	 ((TextView) findViewById(R.id.layout_title_name)).setText("公交路线");
	 // The adapter keeps the same list reference, so rows reflect Work_Address.list as it is when
	 // the list view asks for them.
	 list_view.setAdapter(new ListViewBaseApter(Work_Address.list));
	 list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			counts=position;
			onBackPressed();
		}
	});
}
 class ListViewBaseApter extends BaseAdapter{
	   List<TransitRouteLine> list;
	   public ListViewBaseApter(List<TransitRouteLine> li) {
		list=li;
	}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// A new row is inflated only when no recycled view is offered; recycled rows have
				// both text views overwritten below.
				convertView=LayoutInflater.from(Address_address.this).inflate(R.layout.addres_listview_item, null);
			}
			RouteLine<TransitRouteLine.TransitStep> line=list.get(position);
			System.out.println(line.getDistance()+"______getDistance__");
			float count=0;
			((TextView)convertView.findViewById(R.id.address_listview_luji)).setText("距离"+line.getDistance()/1000+"/公里");
			count=line.getDuration()/60;
			// A value above 60 is rescaled once more, e.g. a duration of 5400 gives 90, which
			// exceeds 60 and becomes 1.5.
			if(count>60){
				count=count/60;
			}
			System.out.println(line.getDuration()+"______getDuration__");
			System.out.println(line.getStarting().getTitle()+"______getStarting__");
			System.out.println(line.getTerminal().getUid()+"______getTerminal__");
			System.out.println(line.getTitle()+"______getTitle__");
			List<TransitRouteLine.TransitStep> lis=line.getAllStep();
			// Step instructions are joined with no separator between them.
			String str_lucheng="";
			// Reads the first two steps, or the only one of a one-step route.
			for(int i=0;i<2&&i<lis.size();i++){
				TransitRouteLine.TransitStep step=lis.get(i);
				str_lucheng+=step.getInstructions();
			}
			((TextView)convertView.findViewById(R.id.address_listview_text)).setText(str_lucheng);
			return convertView;
		}
   }

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_title_back:
		onBackPressed();
		break;
	default:
		break;
	}
}

@Override
public void onBackPressed() {
	// Every close path, the title button and a row tap, ends here, so they all share the same exit
	// animation.
	finish();
	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
}
  
}
