/*
 * Pages data into a list view as it scrolls. checkingScroll looks at the visible range and, at the
 * bottom or at the top, asks an IOnScrollCallback to load a page. append then adds that page to
 * the end or the front of mList and increments mCount. shouldStopDown blocks more downward
 * requests from the moment scrollDown fires until append runs, so one bottom hit produces one
 * load.
 */
package com.gardaro.lottery.control;

import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.LinkedList;
import java.util.List;

public class ScrollController<T> {
	private static final String TAG = "LILITH";
	private int first;

	private int last;
	private int oldFirst;
	private int viewCount;
	boolean isUp = false;
	boolean shouldStopDown = false;
	/**
	 * Starts true, so checkingScroll skips scrollUp unless something sets this false.
	 */
	boolean shouldStopUp = true;

	private int mCount = 0;
	private int mLen;

	private List<T> mList;
	List<T> mShow;

	public ScrollController() {
		mLen = 100;
		mList = new LinkedList<T>();
		mShow = new LinkedList<T>();
	}

	public ScrollController(int len) {
		mLen = len;
		mList = new LinkedList<T>();
		mShow = new LinkedList<T>();
	}

	public int getCount() {
		return mCount;
	}

	public int increase() {
		return mCount++;
	}

	public int decrease() {
		return mCount--;
	}

	public int getLen() {
		return mLen;
	}

	public void setLen(int len) {
		mLen = len;
	}

	public int getStart() {
		// Page count times page length; for example mCount 3 and mLen 100 give 300.
		return mCount * mLen;
	}

	public int getFirst() {
		return first;
	}

	public interface IOnScrollCallback {
		void callback(int start, int len);
	}

	@SuppressWarnings("unchecked")
	private static void cleanup(AbsListView view) {
		if (null == view || null == view.getAdapter()) {
			return;
		}

		// The cast assumes an ArrayAdapter; any other adapter type throws ClassCastException here.
		ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) view.getAdapter();
		for (int i = 0; i < adapter.getCount(); ++i) {
			Object t = adapter.getItem(i);
			adapter.remove(t);
		}
		adapter.notifyDataSetChanged();
	}

	public void onClickMore(AbsListView view, IOnScrollCallback l) {
		first = view.getFirstVisiblePosition();
		scrollDown(l);
	}

	public void checkingScroll(AbsListView view, int visible, IOnScrollCallback l) {
		viewCount = view.getCount();
		// Nothing is loaded while all items fit on screen.
		if (viewCount <= visible) {
			return;
		}

		first = view.getFirstVisiblePosition();
		last = view.getLastVisiblePosition();

		// The bottom check comes first, so it wins when both conditions hold.
		if (true == bottom() && false == shouldStopDown) {
			scrollDown(l);
		} else if (true == top() && false == shouldStopUp) {
			scrollUp(l);
		}
		// Saved after the checks, so top() on the next call compares against this call's first
		// position.
		oldFirst = first;
	}

	private boolean bottom() {
		if (last == viewCount - 1) {
			return true;
		} else {
			return false;
		}
	}

	public void scrollDown(IOnScrollCallback l) {
		shouldStopDown = true;
		isUp = false;
		// Passes mCount + 1, a page number, as the start; for example mCount 2 gives callback(3,
		// 100).
		int mStart = mCount + 1;
		l.callback(mStart, mLen);
		log("执行了scrollDown。。。。mCount=========" + mCount);
	}

	private boolean top() {
		// Detects upward motion: true only when first has decreased since the last checkingScroll
		// call.
		boolean up = oldFirst - first > 0 ? true : false;
		if (true == up && 0 == first) {
			return true;
		} else {
			return false;
		}
	}

	public void scrollUp(IOnScrollCallback l) {
		// Passes an item offset instead: with mCount 3 and mLen 100 the start is 200, then mCount
		// drops to 2, and the following append raises it back to 3.
		int mStart = (mCount - 1) * mLen;
		isUp = true;
		l.callback(mStart, mLen);

		mCount--;
		log("执行了scrollUp。。。。mCount=========" + mCount);
	}

	private void state() {
		log(" \tisUp(up=true,down=false) :" + isUp);
		log("\tviewCount: " + viewCount + " \tfirst:" + first + "   last:" + last + " oldFirst:" + oldFirst);
		log("\tshouldStopUp: " + shouldStopUp + "   shouldStopDown:" + shouldStopDown);
		log("\tstart:" + getStart() + " mLen:" + mLen + "  mCount:" + mCount);
	}

	public void append(List<T> l) {
		mCount++;
		shouldStopDown = false;
		log("\tappend size:" + l.size() + " mList size:" + mList.size());
		if (true == isUp) {
			// Inserting in reverse at index 0 keeps the page order, so [a,b] added in front of [c]
			// gives [a,b,c].
			for (int i = l.size() - 1; i >= 0; i--) {
				mList.add(0, l.get(i));
			}
		} else {
			for (int i = 0; i < l.size(); i++) {
				mList.add(l.get(i));
			}
		}

		// Empties the caller's list after copying it in.
		l.clear();
	}

	/**
	 * Resets data and page count only; the scroll flags keep their values.
	 */
	public void cleanup() {
		mList.clear();
		mCount = 0;
	}

	public List<T> getList() {
		return mList;
	}

	private void log(String msg) {
	}
}
