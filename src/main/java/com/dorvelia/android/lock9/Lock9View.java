/*
 * Turns a drag over a 3x3 grid into a password string. Touch events add nodes to an ordered
 * selection, and onDraw joins them with lines and swaps their icons. Lifting the finger hands the
 * digits to the CallBack and starts over.
 */
package com.dorvelia.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 pattern of nodes, drawn by dragging over them; the nodes are numbered 1 to 9
 */
public class Lock9View extends View {

	public interface CallBack {
		void onFinish(String password);
	}

	private final Drawable nodeIcon, nodeSelectIcon;
	/**
	 * Nodes in the order they were touched, stored as 0 to 8, each at most once.
	 */
	private final ArrayList<Integer> selected = new ArrayList<>();
	private final Paint paint = new Paint();
	private CallBack callBack;

	public Lock9View(Context context, AttributeSet attrs) {
		super(context, attrs);
		IconManager iconManager = new IconManager(context);
		nodeIcon = iconManager.GetIcon();
		nodeSelectIcon = iconManager.GetSelectIcon();
		paint.setStrokeWidth(8);
		paint.setColor(Color.WHITE);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Node n sits in column n % 3 and row n / 3. For example, node 4 on a 300-wide view gives 300
	 * * (1 * 2 + 1) / 6 = 150, the middle column.
	 */
	private float centerX(int node) {
		return getWidth() * (node % 3 * 2 + 1) / 6f;
	}

	private float centerY(int node) {
		return getHeight() * (node / 3 * 2 + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// A node is touched within a third of its cell from its centre
			for (int node = 0; node < 9; node++) {
				if (!selected.contains(node) && Math.abs(event.getX() - centerX(node)) < getWidth() / 9f
						&& Math.abs(event.getY() - centerY(node)) < getHeight() / 9f) {
					selected.add(node);
				}
			}
		} else if (action == MotionEvent.ACTION_UP && !selected.isEmpty()) {
			StringBuilder password = new StringBuilder();
			for (int node : selected) {
				// Digits are node + 1, so the nodes 0, 4, 8 give the password "159".
				password.append(node + 1);
			}
			// Cleared before the callback runs, so the next drag starts from an empty selection.
			selected.clear();
			if (callBack != null) {
				callBack.onFinish(password.toString());
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
					centerX(selected.get(i)), centerY(selected.get(i)), paint);
		}
		// Each icon is a square of twice this radius around its node centre. Taking the smaller
		// side keeps the icons square on a non-square view.
		int radius = Math.min(getWidth(), getHeight()) / 9;
		for (int node = 0; node < 9; node++) {
			Drawable icon = selected.contains(node) ? nodeSelectIcon : nodeIcon;
			icon.setBounds((int) centerX(node) - radius, (int) centerY(node) - radius,
					(int) centerX(node) + radius, (int) centerY(node) + radius);
			icon.draw(canvas);
		}
	}
}
