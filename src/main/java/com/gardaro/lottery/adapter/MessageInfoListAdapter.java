/*
 * Shows a user's inside messages in a ListView with type, time and title, and greys rows whose
 * checked flag is "1". Tapping a row marks its item checked, greys the row at once and opens
 * MessageContentActivity with the item's id. Tapping delete removes the item from the list and
 * sends a MessageDelete request through HttpHandler on a new thread. The shared callback then
 * dismisses the progress dialog and toasts the outcome. On retCode "00" it also decrements
 * SystemMassageActivity's static startPage and total.
 */
package com.gardaro.lottery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.MessageContentActivity;
import com.gardaro.lottery.activity.SystemMassageActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.InsideLetterTitle;
import com.gardaro.lottery.protocol.impl.MessageDelete;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class MessageInfoListAdapter extends BaseAdapter {
	private static final String TAG = "LILITH";

	private Context mContext;
	private LayoutInflater mInflater;
	private List<InsideLetterTitle> letterTitle;
	/**
	 * The dialog is created on the first delete and reused afterwards. fatchData creates it before
	 * starting the request, so it exists whenever the callback runs.
	 */
	CustomProgressDialog dialog;
	/**
	 * One request object is shared by every delete. Each call overwrites its fields before
	 * sending, and the callback reads its retCode.
	 */
	MessageDelete body = new MessageDelete();
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (body.getRetCode().equals("00")) {
					ToastUtil.showToast(mContext, "消息删除成功");
					// These two counters are only decremented when the server answers "00",
					// keeping them in step with one message fewer.
					SystemMassageActivity.startPage--;
					SystemMassageActivity.total--;
				} else {
					ToastUtil.showToast(mContext, "消息删除失败");
				}

			} else {
				ToastUtil.showToast(mContext, "网络错误");
			}
		}

	};

	public MessageInfoListAdapter(Context c,
			List<InsideLetterTitle> messagelist) {
		this.letterTitle = messagelist;
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return letterTitle.size();
	}

	@Override
	public Object getItem(int position) {
		return letterTitle.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.log("getView  messageInfo.getLetterTitle().size()",
				String.valueOf(letterTitle.size()));
		ViewHolder holder;
		final InsideLetterTitle info = letterTitle.get(position);
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.messagelist_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.msg_type);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.delete = (TextView) convertView
					.findViewById(R.id.msg_delete);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// A checked value of "1" greys all three texts; any other value, empty included, gives black
		// type and time and border-coloured content.
		if ("1".equals(info.getChecked())) {
			holder.content.setTextColor(mContext.getResources().getColor(
					R.color.huise));
			holder.time.setTextColor(mContext.getResources().getColor(
					R.color.huise));
			holder.type.setTextColor(mContext.getResources().getColor(
					R.color.huise));

		} else {
			holder.time.setTextColor(mContext.getResources().getColor(
					R.color.black));
			holder.type.setTextColor(mContext.getResources().getColor(
					R.color.black));
			holder.content.setTextColor(mContext.getResources().getColor(
					R.color.border));

		}

		// Each text is blanked when its value is null or its string form is the literal "null".
		// This also clears text left over in a recycled row.
		String type = null;
		if (info.getMessageType() != null) {
			type = info.getMessageType().toString();
		}
		if (type != null && !type.equals("null")) {
			holder.type.setText(type);
		} else {
			holder.type.setText("");
		}
		String time = null;
		if (info.getCreatedDate() != null) {
			time = info.getCreatedDate().toString();
		}
		if (time != null && !time.equals("null")) {
			holder.time.setText(time);
		} else {
			holder.time.setText("");
		}
		String content = null;
		if (info.getTitle() != null) {
			content = info.getTitle().toString();
		}
		if (content != null && !content.equals("null")) {
			holder.content.setText(content);
		} else {
			holder.content.setText("");
		}

		// This final copy lets the anonymous click listener reach this row's views.
		final ViewHolder holder1 = holder;
		holder.delete.setOnClickListener(new DeleteOnClickListener(info));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MessageContentActivity.class);
				// Marking the item "1" makes later rebinds keep it grey. The views are then greyed
				// directly, so the change shows before any redraw.
				info.setChecked("1");
				holder1.content.setTextColor(mContext.getResources().getColor(
						R.color.huise));
				holder1.time.setTextColor(mContext.getResources().getColor(
						R.color.huise));
				holder1.type.setTextColor(mContext.getResources().getColor(
						R.color.huise));

				// The item's id is the only extra, under the key "id".
				intent.putExtra("id", info.getId());
				((Activity) mContext).startActivity(intent);
			}
		});


		return convertView;
	}

	/**
	 * Shows the dialog and fills the shared body with the id, message type "all" and
	 * Session.USERID. It then runs HttpHandler on a new thread, which reports through callback.
	 */
	private void fatchData(String newsId) {
		if (dialog == null) {
			dialog = new CustomProgressDialog(mContext, "正在删除……");
		}
		dialog.show();
		body.setId(newsId);
		body.setMessageType("all");
		body.setUserId(Session.USERID);

		new Thread(new HttpHandler(body, callback)).start();

	}

	class DeleteOnClickListener implements View.OnClickListener {
		private InsideLetterTitle bi;

		public DeleteOnClickListener(InsideLetterTitle bi) {
			this.bi = bi;
		}

		@Override
		public void onClick(View v) {

			// The row leaves the list as soon as the request starts. The callback's result does
			// not put it back.
			fatchData(bi.getId());

			MessageInfoListAdapter.this.letterTitle.remove(bi);
			MessageInfoListAdapter.this.notifyDataSetChanged();
		}
	}

	final class ViewHolder {
		public TextView type;
		public TextView time;
		public TextView delete;
		public TextView content;
	}

}
