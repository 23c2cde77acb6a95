/*
 * Adapts a list of CurrentPlayInfo to grid cells showing each play's name. A tap hands the play's
 * name and id back through the context when it implements LotteryBet.IRefreshPlayType; with any
 * other context, a tap does nothing.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.lotterybet.LotteryBet;
import com.gardaro.lottery.bean.CurrentPlayInfo;

import java.util.List;

/**
 * Grid of play names for the "change play" popup (cells popup_view_selectplay_item). A tap hands
 * the play's name and id to the context, which implements LotteryBet.IRefreshPlayType.
 */
public class PlayChangeAdapter extends BaseAdapter {

	private Context context;
	private List<CurrentPlayInfo> infos;
	private LayoutInflater mInflater;

	public PlayChangeAdapter(Context c, List<CurrentPlayInfo> infos) {
		this.context = c;
		this.infos = infos;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the play id, not the position, so code reading item ids gets play ids.
		return infos.get(position).getPlayId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.popup_view_selectplay_item, parent, false);
		}
		final CurrentPlayInfo info = infos.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.select_text);
		text.setText(info.getPlayName());
		// The listener sits on the text view rather than the cell, and it is set again on each
		// bind so a recycled cell reports its current play.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A context that does not implement the interface makes the tap a no-op.
				if (context instanceof LotteryBet.IRefreshPlayType) {
					((LotteryBet.IRefreshPlayType) context).refreshCurrentPlayType(
							info.getPlayName(), info.getPlayId());
				}
			}
		});
		return convertView;
	}

}
