/*
 * Draws a vertical picker wheel from an ItemProvider: the current item sits on a highlighted
 * center band, shadows cover the top and bottom, and an optional label sits to the right.
 * Measuring builds a StaticLayout of the nearby items as newline-separated lines, and drawing
 * shifts it by scrollOffset so rows slide. doScroll moves currentItem one row at a time and keeps
 * the remainder in scrollOffset. finishScrolling snaps to a row and completeScroll drops the
 * cached layouts. While scrollingPerformed is false, rows show the placeholder "*" rather than
 * item text.
 */
package com.bradeno.mfsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.helper.AppCache;

import java.util.LinkedList;
import java.util.List;

/**
 * 滑动组件支持模块
 */
public class WheelView extends View
{

    // 上下阴影的渐变色
    private static final int[] GRADIENT_COLORS = { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

    // 内容之间的空间
    private final int itemPadding = (int) ( AppCache.baseValue / 5.0f );

    // 内容值
    private String emptyItemText = "*";

    // Items layout
    private StaticLayout itemsLayout;

    // Label layout
    private StaticLayout labelLayout;

    // Value for label text
    private String label;

    // 顶部阴影
    private GradientDrawable topShadow;

    // 当前项文字 layout
    private StaticLayout nextItemLayout;

    // 底部阴影
    private GradientDrawable bottomShadow;

    // 字符的实体集合
    ItemProvider adapter = null;

    // 当前滑动值的索引
    int currentItem = 0;

    // 滑动值的宽度
    private int itemsWidth = 0;

    // item label 宽度
    private int labelWidth = 0;

    // 滑动中可见项数量
    private int visibleItems = 5;

    // 条目的高度
    private int itemHeight = 0;

    // 条目文本字体对象
    private TextPaint itemPaint;

    // 标签字体对象
    private TextPaint labelPaint;

    // 值域的高亮绘制对象
    private Drawable valueDrawable;

    // 是否滚动
    boolean scrollingPerformed = true;

    // 是否是一个环屏模式
    boolean cyclic = false;

    // 滑动位置偏移量
    int scrollOffset;

    // 滚动开始时的偏移量
    int scrollStartOffset;

    // 事件监听器
    private List< OnWheelChangedListener > changingListeners = new LinkedList< OnWheelChangedListener >();

    // 滚动事件监听器
    private List< OnWheelScrollListener > scrollingListeners = new LinkedList< OnWheelScrollListener >();

    // 绘制刷新任务
    Handler scrollHandler;

    private static final int MSG_SCROLL = 0;

    private static final int MSG_FINISH = 1;

    // 滚动动画时长 (毫秒)
    private static final int SCROLLING_DURATION = 100;

    // 滚动器
    Scroller scroller;

    // 手势监听对象
    private GestureDetector gestureDetector;

    // 手势监听处理函数
    private android.view.GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * 构造
     */
    public WheelView( Context context )
    {
        super( context );
        // Each constructor creates the handler and gesture listener before initGestureAndScroller;
        // otherwise the GestureDetector would be built with a null listener.
        scrollHandler = new WheelScrollHandler( this );
        // 监听器的设置
        gestureListener = new WheelGestureListener( this );

        // 初始化：手势监听器及滚动条动画
        initGestureAndScroller( context );
    }

    /**
     * 构造
     */
    public WheelView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        scrollHandler = new WheelScrollHandler( this );
        gestureListener = new WheelGestureListener( this );

        initGestureAndScroller( context );
    }

    /**
     * 构造
     */
    public WheelView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        scrollHandler = new WheelScrollHandler( this );
        gestureListener = new WheelGestureListener( this );

        initGestureAndScroller( context );
    }

    /**
     * 返回组建高度
     * 
     * @param layout
     */
    private int getDesiredHeight( Layout layout )
    {
        if ( layout == null )
        {
            return 0;
        }

        // Height is visibleItems rows minus both paddings and a fixed 15 pixels. For example, row
        // 40, 5 items and padding 8 give 200 - 16 - 15 = 169, raised to the suggested minimum if
        // that is larger.
        int desired = getItemHeight() * visibleItems - itemPadding * 2 - 15;

        // Check against our minimum height
        desired = Math.max( desired, getSuggestedMinimumHeight() );

        return desired;
    }

    /**
     * 返回指定索引内容
     * 
     * @param index 索引项
     * @return the wheel item text if specified item is in range,
     *         <code>null</code> otherwise
     */
    private String getItemText( int index )
    {
        // Returns null for a missing or empty provider and, when not cyclic, for indexes outside
        // 0..count-1. In cyclic mode the index wraps: with count 10, index -3 becomes 7 and 12
        // becomes 2.
        if ( adapter == null || adapter.getCount() == 0 )
        {
            return null;
        }
        int count = adapter.getCount();
        if ( ( index < 0 || index >= count ) && !cyclic )
        {
            return null;
        }
        else
        {
            while ( index < 0 )
            {
                index = count + index;
            }
        }

        index %= count;
        // While no scroll is running, every row reads as the placeholder instead of its text.
        return scrollingPerformed ? adapter.getItemText( index ) : emptyItemText;
    }

    /**
     * 在用户可见数据项放到组合中
     * 
     * @param useCurrentValue 是否包含当前值
     */
    private String buildItemsText( boolean useCurrentValue )
    {
        StringBuilder itemsText = new StringBuilder();
        // Covers visibleItems/2 + 1 rows on each side of the current item. With 5 visible items
        // that is currentItem-3 to currentItem+3, seven lines, so one hidden row above and below
        // can slide into view. Out-of-range rows stay as empty lines, keeping each line's position
        // fixed relative to currentItem.
        int addItems = visibleItems / 2 + 1;

        for ( int i = currentItem - addItems; i <= currentItem + addItems; i++ )
        {
            // With useCurrentValue false the center line stays empty, leaving room for
            // nextItemLayout, which is drawn over it.
            if ( useCurrentValue || i != currentItem )
            {
                String text = getItemText( i );
                if ( text != null )
                {
                    itemsText.append( text );
                }
            }
            if ( i < currentItem + addItems )
            {
                itemsText.append( "\n" );
            }
        }
        return itemsText.toString();
    }

    /**
     * Initializes gesture detector and scroller
     */
    private void initGestureAndScroller( Context context )
    {
        gestureDetector = new GestureDetector( context, gestureListener );
        // With long press off, a finger that rests before dragging still yields scroll callbacks
        // rather than a long press.
        gestureDetector.setIsLongpressEnabled( false );

        scroller = new Scroller( context );
    }

    /**
     * 绘制上下分割阴影
     */
    private void drawShadows( Canvas canvas )
    {
        // Each shadow band is one row's share of the height; a 250-pixel view with 5 items gets
        // 50-pixel bands.
        topShadow.setBounds( 0, 0, getWidth(), getHeight() / visibleItems );
        topShadow.draw( canvas );

        bottomShadow.setBounds( 0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight() );
        bottomShadow.draw( canvas );
    }

    /**
     * 滑动
     * 
     * @param delta 滑动距离
     */
    void doScroll( int delta )
    {
        // 滑动偏移量
        scrollOffset += delta;

        // 滑动取得的索引位置
        int itemCount = scrollOffset / getItemHeight();
        // itemCount is the number of whole rows the accumulated offset has passed, and a positive
        // offset selects earlier items. For example, row 40, currentItem 5 and offset 95 give
        // itemCount 2 and pos 3.
        int pos = currentItem - itemCount;

        // Cyclic wheels wrap pos; with 10 items, pos -2 becomes 8.
        if ( cyclic && adapter.getCount() > 0 )
        {
            // 对于周期模式，采用本次滑动索引取余
            while ( pos < 0 )
            {
                pos += adapter.getCount();
            }
            pos %= adapter.getCount();
        }
        else if ( scrollingPerformed )
        {
            // 处理滑动到两端的情况
            if ( pos < 0 )
            {
                // At either end while scrolling, pos is clamped and itemCount shrinks to the rows
                // actually moved, so the excess stays in scrollOffset. For example, currentItem 1
                // and itemCount 3 give pos -2, which becomes pos 0 with itemCount 1.
                itemCount = currentItem;
                pos = 0;
            }
            else if ( pos >= adapter.getCount() )
            {
                // At the far end itemCount turns negative. For example, 10 items, currentItem 7
                // and pos 12 give itemCount 7 - 10 + 1 = -2 and pos 9.
                itemCount = currentItem - adapter.getCount() + 1;
                pos = adapter.getCount() - 1;
            }
        }
        else
        {
            // 其他情况确保在两端内
            pos = Math.min( Math.max( pos, 0 ), adapter.getCount() - 1 );
        }

        // The offset is saved first because setCurrentItem clears the layouts, which resets
        // scrollOffset to 0.
        int offset = scrollOffset;
        if ( pos != currentItem )
        {
            setCurrentItem( pos, false );
        }
        else
        {
            invalidate();
        }

        // 更新偏移
        scrollOffset = offset - itemCount * getItemHeight();
        if ( scrollOffset > getHeight() )
        {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * 绘制label信息
     */
    private void drawLabels( Canvas canvas )
    {
        labelPaint.setColor( 0xF0000000 );
        labelPaint.drawableState = getDrawableState();

        Rect bounds = new Rect();
        // Line visibleItems/2 of itemsLayout is the center row, and its top anchors both the label
        // and the current-item overlay.
        itemsLayout.getLineBounds( visibleItems / 2, bounds );
        // 绘制标签
        if ( labelLayout != null )
        {
            canvas.save();
            // The label sits 8 pixels to the right of the items column, the same gap that
            // measureWidth reserves.
            canvas.translate( itemsLayout.getWidth() + 8, bounds.top );
            labelLayout.draw( canvas );
            canvas.restore();
        }
        // 绘制选中文字
        if ( nextItemLayout != null )
        {
            canvas.save();
            // Adding scrollOffset makes the overlay slide together with the rows.
            canvas.translate( 0, bounds.top + scrollOffset );
            nextItemLayout.draw( canvas );
            canvas.restore();
        }
    }

    /**
     * 计算度量宽度，计算item文字布局和标签布局
     * 
     * @param widthSize 可用空间
     * @param mode 度量模式
     * @return 度量宽度(i.e. view宽度)
     */
    private int measureWidth( int widthSize, int mode )
    {
        int width;
        int size;
        // The paints must exist before any text width can be measured.
        initPaintsAndDrawables();

        int maxLength = getMaxItemTextLength();
        if ( maxLength > 0 )
        {
            // Width is estimated as maxLength times the rounded-up width of "0". For example, 6
            // characters at 14.3 pixels count as 6*15 = 90, then 10 pixels are added.
            itemsWidth = (int) ( maxLength * FloatMath.ceil( Layout.getDesiredWidth( "0", itemPaint ) ) );
        }
        else
        {
            itemsWidth = 0;
        }
        itemsWidth += 10;

        labelWidth = 0;
        if ( label != null && label.length() > 0 )
        {
            labelWidth = (int) FloatMath.ceil( Layout.getDesiredWidth( label, labelPaint ) );
        }

        boolean recalculate = false;
        if ( mode == MeasureSpec.EXACTLY )
        {
            width = widthSize;
            recalculate = true;
        }
        else
        {
            // Unconstrained width is items plus label plus a 20-pixel margin, plus the 8-pixel gap
            // when a label exists.
            width = itemsWidth + labelWidth + 20;
            if ( labelWidth > 0 )
            {
                width += 8;
            }

            width = Math.max( width, getSuggestedMinimumWidth() );

            if ( mode == MeasureSpec.AT_MOST && widthSize < width )
            {
                width = widthSize;
                recalculate = true;
            }
        }

        // When the width is imposed, the space left after the gap and margin is split between
        // items and label in their measured proportion. For example, width 200 with 100 and 50
        // gives size 172, items 114 and label 58. Without a label, the items get size + 8 because
        // no gap is needed.
        if ( recalculate )
        {
            // 适应 width 空间. 重新创建 layouts
            size = width - 8 - 20;
            // A width too small for the margins zeroes both widths. itemsWidth then becomes size +
            // 8, at most 8, and layouts are built only if that is positive.
            if ( size <= 0 )
            {
                labelWidth = itemsWidth = 0;
            }

            if ( labelWidth > 0 )
            {
                itemsWidth = (int) ( (double) itemsWidth * size / ( itemsWidth + labelWidth ) );
                labelWidth = size - itemsWidth;
            }
            else
            {
                itemsWidth = size + 8;
            }
        }

        // With no room for items, no layout is built; onDraw likewise skips the items while
        // itemsWidth is 0.
        if ( itemsWidth > 0 )
        {
            buildLayouts( itemsWidth, labelWidth );
        }
        return width;
    }

    /**
     * 发送滑动消息
     * 
     * @param messageID the message ID
     */
    void sendScrollMessage( int messageID )
    {
        // Cancelling first means each call replaces any pending scroll or finish message with this
        // one.
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage( messageID );
    }

    /**
     * 绘制滑动项
     * 
     * @param canvas the canvas for drawing
     */
    private void drawItems( Canvas canvas )
    {
        canvas.save();

        // 边界
        int oy = -itemsLayout.getLineTop( 1 );
        // 移动画布到初始位置
        canvas.translate( 0, oy + scrollOffset );

        itemPaint.setColor( 0xFF000000 );
        itemPaint.drawableState = getDrawableState();
        itemsLayout.draw( canvas );

        canvas.restore();
    }

    /**
     * 创建绘制实体
     * 
     * @param widthItems 字符宽度
     * @param widthLabel label的宽度
     */
    private void buildLayouts( int widthItems, int widthLabel )
    {

        // Each layout is recreated only when missing or wider than needed; a narrower one is
        // widened in place.
        if ( itemsLayout == null || itemsLayout.getWidth() > widthItems )
        {
            // Items align to the far edge when a label follows them and are centered otherwise.
            // Lines use spacing multiplier 1 plus 15 extra pixels each.
            itemsLayout = new StaticLayout( buildItemsText( scrollingPerformed ), itemPaint, widthItems, widthLabel > 0
                                            ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 15, false );
        }
        else
        {
            itemsLayout.increaseWidthTo( widthItems );
        }

        // The overlay exists only while not scrolling. In this branch scrollingPerformed is false,
        // so its text is the placeholder "*".
        if ( !scrollingPerformed && ( nextItemLayout == null || nextItemLayout.getWidth() > widthItems ) )
        {
            String text = scrollingPerformed
                          ? ( getAdapter() != null ? getAdapter().getItemText( currentItem ) : null ) : "*";
            if ( text == null )
            {
                text = "";
            }
            nextItemLayout = new StaticLayout( text, labelPaint, widthItems, widthLabel > 0
                                               ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1,
                                               15, false );
        }
        else if ( scrollingPerformed )
        {
            // While scrolling the overlay is dropped, since the center line of itemsLayout then
            // carries the real text.
            nextItemLayout = null;
        }
        else
        {
            // An idle overlay that already exists and is not wider than needed is widened in
            // place.
            nextItemLayout.increaseWidthTo( widthItems );
        }

        if ( widthLabel > 0 )
        {
            if ( labelLayout == null || labelLayout.getWidth() > widthLabel )
            {
                labelLayout =
                    new StaticLayout( label, labelPaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, 15, false );
            }
            else
            {
                labelLayout.increaseWidthTo( widthLabel );
            }
        }
    }

    /**
     * 绘制中间的值域
     * 
     * @param canvas the canvas for drawing
     */
    private void drawCenterDrawable( Canvas canvas )
    {
        // The highlight band is one row tall around the vertical middle; height 250 and row 50
        // give pixels 100 to 150.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        valueDrawable.setBounds( 0, center - offset, getWidth(), center + offset );
        valueDrawable.draw( canvas );
    }

    /**
     * 清除缓存
     */
    private void clearLayouts()
    {
        // Dropping the layouts makes onDraw rebuild them from the current item and scroll state.
        // The scrollOffset reset is why doScroll saves the offset before calling setCurrentItem.
        itemsLayout = null;
        nextItemLayout = null;
        scrollOffset = 0;
    }

    /**
     * 绘制实体文本初始化
     */
    private void initPaintsAndDrawables()
    {
        // Each paint and drawable is created once and reused. Text size comes from
        // AppCache.baseValue, the same value that itemPadding is derived from.
        if ( itemPaint == null )
        {
            itemPaint = new TextPaint( Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG );
            itemPaint.setTextSize( AppCache.baseValue );
        }
        if ( labelPaint == null )
        {
            labelPaint = new TextPaint( Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG );
            labelPaint.setTextSize( AppCache.baseValue );
            labelPaint.setShadowLayer( 0.1f, 0, 0.1f, 0xFFC0C0C0 );
        }
        if ( valueDrawable == null )
        {
            valueDrawable = this.getContext().getResources().getDrawable( R.drawable.wheel_val );
        }
        if ( topShadow == null )
        {
            topShadow = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS );
        }
        if ( bottomShadow == null )
        {
            bottomShadow = new GradientDrawable( GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS );
        }

        setBackgroundResource( R.drawable.wheel_bg );
    }

    /**
     * 返回文本的视觉长度 字符单位
     */
    private int getMaxItemTextLength()
    {
        ItemProvider adapter = getAdapter();
        int length = 0;
        if ( adapter != null )
        {
            // The provider's getSelectedIndex serves as a fixed width in characters; only a value
            // of zero or below triggers a scan of the texts.
            length = adapter.getSelectedIndex();

            if ( length <= 0 )
            {
                final int middle = visibleItems / 2;
                String maxText = null;
                // Scans from two rows above the current item to visibleItems rows below it,
                // clamped to the list, and keeps the longest length. For example, currentItem 3, 5
                // visible items and 20 items check rows 1 to 7.
                for ( int i = Math.max( currentItem - middle, 0 ); i < Math
                    .min( currentItem + visibleItems, adapter.getCount() ); i++ )
                {
                    String text = adapter.getItemText( i );
                    if ( text != null && ( maxText == null || maxText.length() < text.length() ) )
                    {
                        maxText = text;
                    }
                }
                length = maxText != null ? maxText.length() : 0;
            }
        }
        return length;
    }

    /**
     * 返回绘制实体高度
     * 
     * @return height of wheel item
     */
    final int getItemHeight()
    {
        if ( itemHeight != 0 )
        {
            return itemHeight;
        }
        else if ( itemsLayout != null && itemsLayout.getLineCount() > 2 )
        {
            itemHeight = itemsLayout.getLineTop( 2 ) - itemsLayout.getLineTop( 1 );
            return itemHeight;
        }
        return getHeight() / visibleItems;
    }

    /**
     * 停止绘制消息
     */
    final void cancelScrollMessages()
    {
        scrollHandler.removeMessages( MSG_SCROLL );
        scrollHandler.removeMessages( MSG_FINISH );
    }

    /**
     * 结束绘制
     */
    final void finishScrolling()
    {
        if ( adapter != null )
        {
            scrollStartOffset = 0;
            // current offset
            int offset = scrollOffset;
            // item height
            int itemHeight = getItemHeight();
            boolean needToIncrease =
                offset > 0 ? currentItem < adapter.getCount() : currentItem > 0;
            // If more than half a row remains and the wheel is cyclic or needToIncrease holds, the
            // target moves one row plus a pixel toward the next item. With row 40, offset 25
            // becomes 25 - 41 = -16, while offset 15 is left as is.
            if ( ( cyclic || needToIncrease ) && Math.abs( (float) offset ) > (float) itemHeight / 2 )
            {
                if ( offset < 0 )
                {
                    offset += itemHeight + 1;
                }
                else
                {
                    offset -= itemHeight + 1;
                }
            }
            // A residual above one pixel is animated over 100 ms with MSG_FINISH queued; anything
            // smaller ends the scroll at once.
            if ( Math.abs( offset ) > 1 )
            {
                scroller.startScroll( 0, 0, 0, offset, SCROLLING_DURATION );
                sendScrollMessage( MSG_FINISH );
            }
            else
            {
                completeScroll();
            }
        }
    }

    /**
     * 滑动开始
     */
    final void startScrolling()
    {
        // Listeners hear one start per scroll because only the first call sees the flag false;
        // completeScroll clears it again.
        if ( !scrollingPerformed )
        {
            scrollingPerformed = true;
            notifyScrollingStarted();
        }
    }

    /**
     * 返回滑动项的实体集
     */
    public ItemProvider getAdapter()
    {
        return adapter;
    }

    /**
     * 通知监听器, 当前值被改变
     * 
     * @param oldValue 上一个值
     * @param newValue 当前值
     */
    protected void notifyChanged( int oldValue, int newValue )
    {
        for ( OnWheelChangedListener listener : changingListeners )
        {
            listener.onChanged( this, oldValue, newValue );
        }
    }

    /**
     * 滚动监听器的开始滚动
     */
    protected void notifyScrollingStarted()
    {
        for ( OnWheelScrollListener listener : scrollingListeners )
        {
            listener.onScrollingStarted( this );
        }
    }

    /**
     * 开始滚动组件
     * 
     * @param items 滚动项（可以是负数，正数）
     * @param time 滚动时间
     */
    public void scroll( int items, int time )
    {
        scroller.forceFinished( true );
        scrollStartOffset = scrollOffset;
        // The scroller runs from the current offset to items rows away. For example, 2 rows of 40
        // pixels from offset 10 animate 70 pixels, from 10 to 80.
        int distance = items * getItemHeight();

        scroller.startScroll( 0, scrollStartOffset, 0, distance - scrollStartOffset, time );
        sendScrollMessage( MSG_SCROLL );

        startScrolling();
    }

    /**
     * 通知监听器，滚动完成
     */
    protected void notifyScrollingFinished()
    {
        for ( OnWheelScrollListener listener : scrollingListeners )
        {
            listener.onScrollingFinished( this );
        }
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * 完成滚动
     * Justifies wheel
     */
    void completeScroll()
    {
        // The finish notification fires only if a start was recorded. The layouts are then
        // dropped, so the next draw rebuilds them in the idle placeholder form.
        if ( scrollingPerformed )
        {
            notifyScrollingFinished();
            scrollingPerformed = false;
        }
        clearLayouts();
        invalidate();
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );

        // Layouts are rebuilt lazily after being cleared. If no width has been measured yet, the
        // current width is measured as exact; otherwise the cached widths are reused.
        if ( itemsLayout == null )
        {
            if ( itemsWidth == 0 )
            {
                measureWidth( getWidth(), MeasureSpec.EXACTLY );
            }
            else
            {
                buildLayouts( itemsWidth, labelWidth );
            }
        }

        if ( itemsWidth > 0 )
        {
            canvas.save();
            // 绘制item文字
            canvas.translate( 10, -itemPadding );
            drawItems( canvas );
            // 绘制标签
            drawLabels( canvas );
            canvas.restore();
        }
        // 绘制中间的值
        drawCenterDrawable( canvas );
        // 绘制上下阴影
        drawShadows( canvas );
    }

    /**
     * 度量
     */
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        int heightSize = MeasureSpec.getSize( heightMeasureSpec );

        int width = measureWidth( widthSize, widthMode );

        int height;
        if ( heightMode == MeasureSpec.EXACTLY )
        {
            height = heightSize;
        }
        else
        {
            // The height depends on the layout built by measureWidth just above, so width must be
            // measured first. A null layout gives height 0.
            height = getDesiredHeight( itemsLayout );

            if ( heightMode == MeasureSpec.AT_MOST )
            {
                height = Math.min( height, heightSize );
            }
        }

        setMeasuredDimension( width, height );
    }

    /**
     * 事件监听
     * 
     * @param event
     */
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        // With no provider, every touch is consumed and ignored. Otherwise the detector handles
        // what it can, and a lift it does not claim triggers snapping. Returning true keeps the
        // rest of the gesture coming to this view.
        if ( getAdapter() == null || gestureDetector.onTouchEvent( event ) )
        {
            return true;
        }
        switch ( event.getAction() )
        {
            case MotionEvent.ACTION_UP:
                finishScrolling();
        }
        return true;
    }

    /**
     * 设置滑动值实体
     * 
     * @param adapter
     */
    public void setAdapter( ItemProvider adapter )
    {
        this.adapter = adapter;

        // Clearing forces the rows to be rebuilt from the new provider; currentItem is kept
        // unchanged.
        clearLayouts();
        invalidate();
    }

    /**
     * 设置 WheelView 的当前项.
     * 
     * @param index 对应项的索引
     */
    public void setCurrentItem( int index )
    {
        this.setCurrentItem( index, false );
    }

    /**
     * 设置 WheelView 的当前项.
     * 
     * @param index - 对应项的索引
     * @param animated - 是否使用动画
     */
    public void setCurrentItem( int index, boolean animated )
    {
        // Ignored for a missing or empty provider. An out-of-range index wraps when cyclic (10
        // items and -1 give 9) and is ignored otherwise.
        if ( adapter == null || adapter.getCount() == 0 )
        {
            return;
        }

        if ( index < 0 || index >= adapter.getCount() )
        {
            if ( cyclic )
            {
                while ( index < 0 )
                {
                    index += adapter.getCount();
                }
                index %= adapter.getCount();
            }
            else
            {
                return;
            }
        }

        if ( index != currentItem )
        {
            if ( animated )
            {
                // An animated change scrolls by the row difference, and currentItem changes as
                // doScroll passes rows. An immediate change notifies listeners with the old and
                // new index at once.
                scroll( index - currentItem, SCROLLING_DURATION );
            }
            else
            {
                clearLayouts();
                int old = currentItem;
                currentItem = index;
                notifyChanged( old, currentItem );
                invalidate();
            }
        }
    }

    /**
     * 改变环形模式
     * 
     * @param cyclic the flag
     */
    public void setCyclic( boolean cyclic )
    {
        this.cyclic = cyclic;
        // invalidate only schedules a redraw, so clearing the layouts afterwards still takes
        // effect in the next onDraw.
        invalidate();
        clearLayouts();
    }

    /**
     * 设置插值
     * 
     * @param interpolator the interpolator
     */
    public void setInterpolator( Interpolator interpolator )
    {
        // Any running animation is stopped before the scroller is replaced, so no half-done scroll
        // is left on the old one.
        scroller.forceFinished( true );
        scroller = new Scroller( getContext(), interpolator );
    }

    /**
     * 设置标签
     */
    public void setLabel( String newLabel )
    {
        // Only a changed label drops labelLayout, which buildLayouts recreates when a label width
        // exists.
        if ( label == null || !label.equals( newLabel ) )
        {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    /**
     * 设置滚动状态
     */
    public void setScrollingPerformed( boolean scrolling )
    {
        // The flag is read when rows are fetched and layouts built, so cached layouts keep their
        // old text until they are rebuilt; no listener is notified.
        scrollingPerformed = scrolling;
    }

    /**
     * 设置可见数据项数量
     */
    public void setVisibleItems( int count )
    {
        // The shadows and center row use the new count on the next draw. The row text and measured
        // height change only when layouts and measurement are next recomputed.
        visibleItems = count;
        invalidate();
    }
}
