/*
 * Drives a sectioned bank list. A row shows its header as a section title only when that header
 * differs from the previous row's, and always shows its footer text as the name. A CountedItem row
 * also gets a logo and an invite button whose state follows the item's count. A press reaches
 * InviteClickListener, which stores the button and bank in inviteButton and selectedBank and calls
 * sendInvite. sendInvite shows progressDialog and starts InviteThread, which fills message and
 * posts a result code to handler, an InviteResultHandler. These fields each hold only the latest
 * click's state.
 */
package com.bradeno.mfsp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.vo.BaseItem;
import com.bradeno.mfsp.vo.CountedItem;

import java.util.List;

/**
 * 银行列表适配器
 * 
 */
public class BankListAdapter extends BaseAdapter implements SectionIndexer
{
    // 上下文信息
    Context context;

    // 数据列表
    private List items = null;

    // 被选择的银行
    CountedItem selectedBank;

    // 加载中的提示框
    ProgressDialog progressDialog;

    // 被点击的邀请按钮
    Button inviteButton;

    // MSG
    Handler handler = new InviteResultHandler( this );

    // 处理信息
    String message;

    /**
     * The list is held by reference, and every element must be a BaseItem because getView and
     * getPositionForSection cast each one.
     */
    public BankListAdapter( Context context, List items )
    {
        this.context = context;
        this.items = items;
    }

    /**
     * 发送提示
     * 
     * @param inviteNo 邀请的ID
     */
    final void sendInvite( String inviteNo )
    {
        // The dialog is indeterminate and cancelable. InviteThread dismisses it from its worker
        // thread once the request returns or fails.
        progressDialog = ProgressDialog.show( context, "请稍候", "正在加载中......", true, true );

        // The request runs off the UI thread, and its outcome reaches the UI only as a message to
        // handler.
        new InviteThread( this, inviteNo ).start();
    }

    /**
     * 返回数据大小
     */
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem( int position )
    {
        return items.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // Ids are plain positions, so a row's id changes whenever the list order changes.
        return position;
    }

    /**
     * 返回section位置
     * 
     * @param sectionTitle 索引数据分块位置
     */
    @Override
    public int getPositionForSection( int sectionTitle )
    {
        // '!' is a section key that maps straight to the top of the list.
        if ( sectionTitle == '!' )
        {
            return 0;
        }
        else
        {
            // Rows are scanned in order, and the first whose upper-cased header begins with the
            // section character wins; the result is one past that row. For example, with headers
            // "热门银行", "A", "B" and section 'B', the match is i = 2 and 3 is returned. No match
            // returns -1.
            for ( int i = 0; i < getCount(); i++ )
            {
                String dimItem = ( (BaseItem) ( items.get( i ) ) ).getHeaderText();
                // Each header must be non-empty, since its first character is read.
                if ( dimItem.toUpperCase().charAt( 0 ) == sectionTitle )
                {
                    return i + 1;
                }
            }
        }

        // 返回出错
        return -1;
    }

    @Override
    public int getSectionForPosition( int arg0 )
    {
        // Every position reports section 0 and getSections returns null, so only
        // getPositionForSection carries real section data.
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder;
        // 缓存未初始化
        if ( convertView == null )
        {
            holder = new ViewHolder();
            // Inflated without a parent view. The holder keeps the four child views so a recycled
            // row skips findViewById.
            convertView = LayoutInflater.from( context ).inflate( R.layout.item, null );

            holder.titleView = (TextView) convertView.findViewById( R.id.section_title );
            holder.nameView = (TextView) convertView.findViewById( R.id.title );
            holder.logoView = (ImageView) convertView.findViewById( R.id.image );

            holder.actionButton = (Button) convertView.findViewById( R.id.bt_open );
            // 缓存 holder 到 convertView 中
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获得当前View中的数据
        final BaseItem item = (BaseItem) items.get( position );

        // Headers act as group titles. With headers A, A, B, rows 0 and 2 show a title and row 1
        // hides it because it matches its predecessor.
        if ( position == 0 )
        {
            holder.titleView.setVisibility( View.VISIBLE );
            holder.titleView.setText( item.getHeaderText() );
        }
        else
        {
            final String preT = ( (BaseItem) items.get( position - 1 ) ).getHeaderText();
            if ( item.getHeaderText().equals( preT ) )
            {
                holder.titleView.setVisibility( View.GONE );
            }
            else
            {
                holder.titleView.setVisibility( View.VISIBLE );
                holder.titleView.setText( item.getHeaderText() );
            }
        }

        // Count 1 means the bank is already opened and count 2 means it is already invited; both
        // disable the button on a white background. Any other count leaves an enabled invite
        // button. Every branch sets text, enabled state and background, because a recycled row may
        // still carry another row's state.
        if ( item instanceof CountedItem )
        {
            if ( ( (CountedItem) item ).getCount() == 1 )
            {
                holder.actionButton.setText( "已开通" );
                holder.actionButton.setEnabled( false );
                holder.actionButton.setBackgroundColor( 0xFFFFFFFF );
            }
            else if ( ( (CountedItem) item ).getCount() == 2 )
            {
                holder.actionButton.setText( "已邀请" );
                holder.actionButton.setEnabled( false );
                holder.actionButton.setBackgroundColor( 0xFFFFFFFF );
            }
            else
            {
                holder.actionButton.setText( "邀请" );
                holder.actionButton.setEnabled( true );
                holder.actionButton.setBackgroundResource( R.drawable.common_btn_style );
            }

            holder.logoView.setVisibility( View.VISIBLE );
            holder.actionButton.setVisibility( View.VISIBLE );

            // A new listener is attached on each bind, so a click refers to the item currently
            // shown in this recycled row.
            holder.actionButton.setOnClickListener( new InviteClickListener( this, item ) );
        }
        else
        {
            // Plain BaseItem rows hide both the logo and the button.
            holder.logoView.setVisibility( View.GONE );
            holder.actionButton.setVisibility( View.GONE );
        }

        holder.nameView.setText( ( (BaseItem) items.get( position ) ).getFooterText() );

        return convertView;
    }

}
