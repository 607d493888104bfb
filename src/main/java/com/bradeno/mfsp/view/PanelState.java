package com.bradeno.mfsp.view;

/**
 * 控制面板状态
 */
enum PanelState
{
    /**
     * 等待动画
     */
    ABOUT_TO_ANIMATE,
    /**
     * 正在运行动画
     */
    ANIMATING,
    /**
     * 处理就绪接受点击，或者将会点击
     */
    READY,
    /**
     * 用户正在拖动把手
     */
    TRACKING,
    /**
     * 放开屏幕，运行滑动效果
     */
    FLYING,
    /**
     * 用户点击屏幕，点击效果
     */
    CLICK
}
