/*
 * Runs panel animation steps on the handler's thread. Code 1000 calls doAnimation, code 2000 calls
 * prepareAnimation before doAnimation, and every other code is ignored.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;

/**
 * 控制面板的消息处理
 */
class PanelHandler extends Handler
{
    final Panel panel;

    PanelHandler( Panel panel )
    {
        this.panel = panel;
    }

    @Override
    public void handleMessage( Message m )
    {
        switch ( m.what )
        {

        case 1000:
            panel.doAnimation();
            break;

        case 2000:
            panel.prepareAnimation();
            panel.doAnimation();
            break;

        default:
            break;
        }
    }
}
