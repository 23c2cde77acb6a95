package com.gardaro.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.NewsInfo;

import java.util.List;

/**
 * Lists public notices, one row of text each (layout news_info_list_item).
 */
public class NewsInfoListAdapter extends BaseAdapter {

	private List<NewsInfo> newsInfos;
	private LayoutInflater mInflater;

	public NewsInfoListAdapter(Context c, List<NewsInfo> newsInfos) {
		this.newsInfos = newsInfos;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return newsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return newsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_info_list_item, parent, false);
		}
		String content = newsInfos.get(position).getNewsContent();
		((TextView) convertView).setText(content == null ? "" : content);
		return convertView;
	}

}
