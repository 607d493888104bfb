/*
 * Handles a press on a row's invite button by recording the button and bank on the adapter for the
 * result handler, then starting the invite with the bank's subtitle.
 */
package com.bradeno.mfsp.view;

import android.view.View;
import android.widget.Button;

import com.bradeno.mfsp.vo.BaseItem;
import com.bradeno.mfsp.vo.CountedItem;

class InviteClickListener implements View.OnClickListener
{

    final BankListAdapter adapter;

    // 被点击的条目
    private final BaseItem bank;

    InviteClickListener( BankListAdapter adapter, BaseItem bank )
    {
        this.adapter = adapter;
        this.bank = bank;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * @param v
     */
    @Override
    public void onClick( View v )
    {
        // 记录被点击的按钮和银行
        adapter.inviteButton = (Button) v;
        // The cast relies on BankListAdapter attaching this listener only to CountedItem rows.
        adapter.selectedBank = (CountedItem) bank;
        adapter.sendInvite( adapter.selectedBank.getSubtitle() );
    }
}
