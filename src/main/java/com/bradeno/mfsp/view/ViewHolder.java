/*
 * Holds one list row's child views so BankListAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.bradeno.mfsp.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对 ListView 中每一行源数据扩展的视图
 * 
 */
final class ViewHolder
{
    TextView titleView;

    TextView nameView;

    ImageView logoView;

    Button actionButton;
}
