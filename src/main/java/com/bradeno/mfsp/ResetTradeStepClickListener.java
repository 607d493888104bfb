/*
 * Dialog OK listener that reaches its screen through a ResetTradePwd3RetryClickListener and acts
 * on that holder's parent according to resetType.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

// 弹窗确定按钮：关闭弹窗，进入下一步或结束当前页面
  class ResetTradeStepClickListener implements
          DialogInterface.OnClickListener
  {
      final ResetTradePwd3RetryClickListener holder;
      private final String resetType;

      ResetTradeStepClickListener(
              ResetTradePwd3RetryClickListener resetTradePwd3RetryClickListener,
              String resetType1 )
      {
          this.holder = resetTradePwd3RetryClickListener;
          this.resetType = resetType1;
      }
      public void onClick( DialogInterface dialog, int which )
      {
          dialog.dismiss();
          // resetType "3" ends the flow by finishing the parent; any other value opens
          // ResetTradePwdActivity4 with the parent's reset order id.
          if ( resetType.equals( "3" ) )
          {
              ResetTradeStepClickListener.this.holder.parent
                      .finish();
          }
          else
          {
              Intent intent = new Intent(
                      ResetTradeStepClickListener.this.holder.parent.activity,
                      ResetTradePwdActivity4.class );
              intent.putExtra( "resetorderid",
                      ResetTradeStepClickListener.this.holder.parent.resetOrderId );
              // Request code 2 is passed, and the parent is finished right after starting the next
              // screen.
              ResetTradeStepClickListener.this.holder.parent
                      .startActivityForResult( intent, 2 );
              ResetTradeStepClickListener.this.holder.parent
                      .finish();
          }
      }
  }
