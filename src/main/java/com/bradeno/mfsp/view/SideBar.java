/*
 * Draws 27 section labels stacked evenly down a narrow strip and maps a touch to a section by its
 * height. On press or drag it shows that label in the attached TextView. It also scrolls the
 * attached ListView to the position given by the adapter's SectionIndexer, unwrapping a header
 * wrapper first. Both setters are optional: without a TextView no hint is shown, and without a
 * ListView nothing scrolls.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：按下字母时在提示框中显示该字母，并把列表滚动到该字母开头的第一项。
 * '!' 表示列表顶部（热门等不以字母开头的分组），画成 "#"。
 */
public class SideBar extends View {
	/**
	 * Array order is screen order from top to bottom, and a touch index is an index into this
	 * array.
	 */
	private static final char[] SECTIONS = { '!', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView listView;
	private TextView textView;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setColor(0xFF595C61);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	private static String label(char section) {
		return section == '!' ? "#" : String.valueOf(section);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 24dp per label, e.g. 27 × 16dp = 432dp high, which resolveSize limits to what
		// the parent allows.
		int width = resolveSize((int) (24 * density), widthMeasureSpec);
		int height = resolveSize((int) (16 * density * SECTIONS.length), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal band. With a height of 432px a band is 16px, the text is 80% of
		// the smaller of band height and width, and label 0 has its baseline at 16 − 3.2 = 12.8.
		float itemHeight = (float) getHeight() / SECTIONS.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		float x = getWidth() / 2f;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(label(SECTIONS[i]), x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// A drag outside the view gives an index outside 0..26, which is clamped. For example, y =
		// −20 with 16px bands gives (int) −1.25 = −1, which becomes 0.
		int index = (int) (event.getY() / ((float) getHeight() / SECTIONS.length));
		if (index < 0) {
			index = 0;
		} else if (index >= SECTIONS.length) {
			index = SECTIONS.length - 1;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(label(SECTIONS[index]));
			}
			SectionIndexer indexer = getSectionIndexer();
			if (indexer != null) {
				// 适配器返回的位置已经计入列表头部（header）的一行
				int position = indexer.getPositionForSection(SECTIONS[index]);
				// SECTIONS[index] is a char widened to int, so the adapter receives the character
				// code, not the array index. A result of −1 means that section has no item and the
				// list stays where it is.
				if (position != -1) {
					// listView is known to be non-null here, because getSectionIndexer returns
					// null without it.
					listView.setSelection(position);
				}
			}
		} else if (textView != null) {
			// Every other action, including UP and CANCEL, hides the hint.
			textView.setVisibility(View.INVISIBLE);
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private SectionIndexer getSectionIndexer() {
		if (listView == null) {
			return null;
		}
		ListAdapter adapter = listView.getAdapter();
		// ListView wraps its adapter once headers or footers are added, so the indexer is looked
		// up on the wrapped adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			return (SectionIndexer) adapter;
		}
		return null;
	}
}
