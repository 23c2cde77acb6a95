/*
 * Shows an array of strings as rows of a popup list and hands the tapped string to the hosting
 * Context, which must implement ISelectedItem. Rows are recycled through a ViewHolder. Each bind
 * resets the background, sets the text and attaches a listener carrying that row's string.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.utils.ISelectedItem;

public class PopupAdapter extends BaseAdapter{

	private String[] infos;
	
	private Context context;
	
	private LayoutInflater mInflater;
	
	public PopupAdapter(Context c,String[] infos){
		this.infos = infos;
		this.context = c;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return infos.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the string, so code that needs the text must index the array
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String info = infos[position];
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.popup_view_selectplay_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.select_text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The same background is set on every bind, so a recycled row always starts from it.
		holder.textView.setBackgroundColor(context.getResources().getColor(R.color.touming));
		holder.textView.setText(info);
		holder.textView.setOnClickListener(new SelectedItemListener(info));
		return convertView;
	}
	
	/**
	 * The Context is cast when a row is clicked, so a Context without ISelectedItem only fails
	 * when a row is tapped.
	 */
	class SelectedItemListener implements View.OnClickListener{
		private String info;
		
		public SelectedItemListener(String info){
			this.info = info;
		}
		
		@Override
		public void onClick(View v) {
			((ISelectedItem)context).SelectedItem(info);
		}
		
	}

	final class ViewHolder{
		public TextView textView;
	}
	
}
