/*
 * Lays its children side by side, each one view wide, and scrolls between them by touch. A drag
 * past the touch slop takes over the gesture and moves scrollX with the finger; on release
 * snapToPage starts a Scroller animation whose steps computeScroll applies. currentPage is set as
 * soon as a snap starts, and with infinite scrolling the scroll may end one page past either end
 * before computeScroll jumps to the real page. dispatchDraw draws only pages within one width of
 * the view, each transformed by applyTransition, plus a copy of the first or last page across the
 * wrap, and the dot indicator.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.aldaria.pool.TouchVelocityTracker;

/**
 * A row of full-size pages scrolled sideways: snapping with the speed setting, a transition effect,
 * infinite (wrapping) or elastic scrolling, a drawing cache while scrolling and a page indicator.
 * The settings listener writes the public fields directly.
 */
public class PagedView extends ViewGroup {

	/**
	 * Values for transitionEffect, read by the switch in applyTransition; any other value leaves
	 * the pages untransformed.
	 */
	static final int EFFECT_STANDARD = 0;
	static final int EFFECT_ZOOM = 1;
	static final int EFFECT_TABLET = 2;
	static final int EFFECT_CUBE = 3;
	static final int EFFECT_STACK = 4;
	static final int EFFECT_ACCORDION = 5;
	static final int EFFECT_FLIP = 6;

	/** Transition effect, one of EFFECT_*. */
	public int transitionEffect;
	/** Infinite scrolling: past the last page comes the first. */
	public boolean infiniteScrolling;
	/** Scrolling speed, 0 (slow) to 100 (fast). */
	public int scrollingSpeed = 50;
	boolean elastic = true;
	/** 0: no drawing cache while scrolling, else the pages are drawn through layers. */
	int scrollingCache() {
		// Returns 0 here, so startScrolling turns on hardware layers only if a subclass overrides
		// this.
		return 0;
	}

	boolean showIndicator = true;
	boolean autohideIndicator;

	int currentPage;
	private final Scroller scroller;
	private final int touchSlop;
	private final int maxVelocity;
	private TouchVelocityTracker velocityTracker;
	private float downX;
	private float lastX;
	private boolean scrolling;
	private boolean layersOn;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long indicatorShownAt;

	public PagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new SoftDecelerateInterpolator()::getInterpolation);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		maxVelocity = config.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	/** Sets elastic scrolling. */
	public void setElasticScrolling(boolean elastic) {
		this.elastic = elastic;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		if (getChildCount() == 0) {
			return;
		}
		scroller.forceFinished(true);
		// Jumps without animation, clamped to the existing pages. A running snap is cancelled
		// first, so computeScroll does not carry the view on to the old target.
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
		onPageChanged();
		invalidate();
	}

	void onPageChanged() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// During a snap the Scroller owns the scroll; otherwise scrollX is realigned to
		// currentPage, e.g. after a size change.
		if (scroller.isFinished()) {
			scrollTo(currentPage * width, 0);
		}
	}

	/** The page count less one, in scroll pixels. */
	private int maxScroll() {
		return Math.max(0, (getChildCount() - 1) * getWidth());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch that lands while a snap is still running is taken over at once, catching the
			// moving pages.
			scrolling = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(ev.getX() - downX) > touchSlop) {
				scrolling = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrolling = false;
			break;
		}
		trackVelocity(ev);
		// Returning true takes the rest of the gesture away from the page under the finger.
		return scrolling;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = TouchVelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				scrolling = true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(ev.getX() - downX) > touchSlop) {
				scrolling = true;
				lastX = ev.getX();
			}
			if (scrolling) {
				startScrolling();
				// lastX was reset when the slop was crossed, so the pages do not jump by the slop
				// distance.
				float dx = lastX - ev.getX();
				lastX = ev.getX();
				int x = getScrollX() + (int) dx;
				if (!infiniteScrolling) {
					// Elastic pages follow the finger past the ends at half speed; otherwise they stop.
					if (x < 0 || x > maxScroll()) {
						// Example: at scrollX -40, a further 20 pixel drag moves only 10 more with
						// elastic on, and is held at 0 with it off.
						x = elastic ? getScrollX() + (int) (dx / 2) : Math.max(0, Math.min(x, maxScroll()));
					}
				}
				scrollTo(x, 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				// velocityTracker is not null here because trackVelocity ran at the top of this
				// method.
				velocityTracker.computeCurrentVelocity(maxVelocity);
				float velocity = velocityTracker.getXVelocity();
				int width = getWidth();
				// Example, width 1000, scrollX 1300: a slow release rounds to page 1; a fling
				// faster than 500 pixels per second to the left (negative velocity) takes
				// floor(1.3) + 1 = 2, and one to the right takes 1.
				int page = Math.round((float) getScrollX() / width);
				if (Math.abs(velocity) > 500 && Math.abs(ev.getX() - downX) > touchSlop) {
					page = (int) Math.floor((float) getScrollX() / width) + (velocity < 0 ? 1 : 0);
				}
				snapToPage(page);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// The action check keeps an ACTION_UP that fell through from snapping twice; a
			// cancelled drag goes back to the page it started from.
			if (scrolling && ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				snapToPage(currentPage);
			}
			scrolling = false;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return true;
		}
		return true;
	}

	/**
	 * Scrolls to a page. With infinite scrolling, a page past either end is the page at the other
	 * end, reached by scrolling on; otherwise it stops at the end.
	 */
	public void snapToPage(int page) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// With fewer than two pages there is nothing to wrap to, so the page is clamped as without
		// infinite scrolling.
		if (!infiniteScrolling || count < 2) {
			page = Math.max(0, Math.min(page, count - 1));
		} else {
			// One page past each end is allowed: with 5 pages, page 5 scrolls to 5 * width and
			// sets currentPage (5 + 5) % 5 = 0, and page -1 sets currentPage 4; computeScroll then
			// jumps to the real page.
			page = Math.max(-1, Math.min(page, count));
		}
		int target = page * getWidth();
		int dx = target - getScrollX();
		startScrolling();
		scroller.startScroll(getScrollX(), 0, dx, 0, getSnapDuration());
		currentPage = (page + count) % count;
		onPageChanged();
		invalidate();
	}

	int getSnapDuration() {
		// Speed 0 gives 900 ms, the default 50 gives 550 ms and 100 gives 200 ms.
		return Math.max(150, 900 - 7 * scrollingSpeed);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		} else if (!scrolling) {
			// A wrapped scroll ends on the page at the other end.
			int target = currentPage * getWidth();
			if (getScrollX() != target && getWidth() > 0) {
				scrollTo(target, 0);
			}
			// Layers are dropped only once no snap runs and no finger drags.
			stopScrolling();
		}
	}

	private void startScrolling() {
		// Each scroll step restarts the indicator's one second of visibility under autohide.
		indicatorShownAt = System.currentTimeMillis();
		if (scrollingCache() != 0 && !layersOn) {
			layersOn = true;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}
	}

	private void stopScrolling() {
		if (layersOn) {
			layersOn = false;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int width = getWidth();
		int count = getChildCount();
		if (width == 0 || count == 0) {
			return;
		}
		int scrollX = getScrollX();
		long time = getDrawingTime();
		for (int i = 0; i < count; i++) {
			View page = getChildAt(i);
			// offset is how many widths the page lies left of the view: with width 1000 and
			// scrollX 1500, page 1 gets 0.5 and page 2 gets -0.5.
			drawPage(canvas, page, (scrollX - page.getLeft()) / (float) width, 0, time);
		}
		if (infiniteScrolling && count > 1) {
			// Infinite scrolling shows the first page after the last one, and the last before the first.
			if (scrollX > maxScroll()) {
				View first = getChildAt(0);
				// Example: 3 pages, width 1000, scrollX 2400: the first page is drawn shifted to
				// 3000 with offset (2400 - 3000) / 1000 = -0.6, as the incoming page.
				drawPage(canvas, first, (scrollX - count * width) / (float) width, count * width, time);
			} else if (scrollX < 0) {
				View last = getChildAt(count - 1);
				drawPage(canvas, last, (scrollX + width) / (float) width, -count * width, time);
			}
		}
		if (showIndicator && count > 1
				&& (!autohideIndicator || !scroller.isFinished() || scrolling
						|| System.currentTimeMillis() - indicatorShownAt < 1000)) {
			drawIndicator(canvas, scrollX);
			if (autohideIndicator) {
				// Drawn again once the second is up, and then hidden.
				postInvalidateDelayed(1000);
			}
		}
	}

	private void drawPage(Canvas canvas, View page, float offset, int shift, long time) {
		// Pages a full width or more away are out of view and are not drawn.
		if (offset <= -1f || offset >= 1f) {
			return;
		}
		int save = canvas.save();
		canvas.translate(shift, 0);
		applyTransition(page, offset);
		drawChild(canvas, page, time);
		canvas.restoreToCount(save);
	}

	/**
	 * Transforms a page that stands offset page widths off the centre (-1 to 1; positive: it is
	 * leaving to the left).
	 */
	void applyTransition(View page, float offset) {
		float abs = Math.abs(offset);
		float w = page.getWidth();
		float h = page.getHeight();
		// Every property is reset first because the View keeps it between frames, and the page at
		// offset 0 must be drawn plain whatever an earlier frame left on it.
		page.setPivotX(w / 2);
		page.setPivotY(h / 2);
		page.setRotationY(0);
		page.setScaleX(1);
		page.setScaleY(1);
		page.setAlpha(1);
		page.setTranslationX(0);
		if (offset == 0) {
			return;
		}
		switch (transitionEffect) {
		case EFFECT_ZOOM:
			page.setScaleX(1 - 0.3f * abs);
			page.setScaleY(1 - 0.3f * abs);
			break;
		case EFFECT_TABLET:
			page.setRotationY(-30f * offset);
			break;
		case EFFECT_CUBE:
			page.setPivotX(offset < 0 ? 0 : w);
			page.setRotationY(-90f * offset);
			break;
		case EFFECT_STACK:
			if (offset < 0) {
				// The incoming page waits under the current one, growing into place.
				page.setTranslationX(offset * w * -1);
				page.setScaleX(1 - 0.2f * abs);
				page.setScaleY(1 - 0.2f * abs);
				page.setAlpha(1 - abs);
			}
			break;
		case EFFECT_ACCORDION:
			page.setPivotX(offset < 0 ? 0 : w);
			page.setScaleX(1 - abs);
			break;
		case EFFECT_FLIP:
			page.setTranslationX(offset * w);
			page.setRotationY(-180f * offset);
			// The page is shown only for the first half of its turn.
			page.setAlpha(abs < 0.5f ? 1 : 0);
			break;
		}
	}

	private void drawIndicator(Canvas canvas, int scrollX) {
		int count = getChildCount();
		float density = getResources().getDisplayMetrics().density;
		float radius = 3 * density;
		float gap = 12 * density;
		float y = getHeight() - 6 * density;
		// scrollX is added because the canvas is scrolled along with the pages; e.g. 5 dots 12 dp
		// apart span 48 dp, centred on the visible width.
		float start = scrollX + (getWidth() - (count - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			// The current page's dot is opaque white, the others half transparent.
			indicatorPaint.setColor(i == currentPage ? 0xffffffff : 0x80ffffff);
			canvas.drawCircle(start + i * gap, y, radius, indicatorPaint);
		}
	}
}
