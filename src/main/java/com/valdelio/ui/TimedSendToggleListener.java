/*
 * Toggles periodic sending for the connection selected in a panel's client list. A click on a
 * kept-alive SenderHolder either stops its PeriodicSenderThread, when the connection is in state
 * 1, or encodes the panel's send data and starts a fresh thread at the connection's sendPeriod.
 * The listener reads the panel's clientList, itemPopup, context, timeIcon and encodeSendData. It
 * keeps the thread on the holder through setSender, so the next click can find it. Toasts report
 * each outcome, and the time icon switches between time and time1.
 */
package com.valdelio.ui;

import android.view.View;

import com.valdelio.connection.Connection;
import com.valdelio.connection.SenderHolder;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.PeriodicSenderThread;
import com.valdelio.tcpudp.R;

/**
 * 定时发送开关监听器
 * 控制是否定时发送数据
 */
final class TimedSendToggleListener
        implements View.OnClickListener
{
    /**
     * The panel that every click reads for its list, popup, icon and encoder; it is set once by
     * the constructor.
     */
    private ClientPanelBase owner;

    TimedSendToggleListener(ClientPanelBase panel)
    {
        this.owner = panel;
    }

    /**
     * 处理定时发送开关点击事件
     * 功能：
     * 1. 检查客户端是否存在
     * 2. 检查弹窗绑定的客户端是否保活状态
     * 3. 非自动模式时，启动发送线程，按照sendPeriod间隔(ms)发送数据
     * 4. 自动模式时，停止发送线程
     */
    @Override
    public final void onClick(View view)
    {
        //获取当前列表项选中客户端
        Connection
                client=this.owner.clientList.getSelectedEntry();//获取当前选中客户端
        // With no selection only a toast appears.
        if(client==null)//没有客户端
        {
            MainActivity.showShortToast(this.owner.context.getString(R.string.msgnoneclient));
        }
        else
        {
            // The keep-alive check reads the popup's bound connection, while sending uses the
            // selected one.
            if(!this.owner.itemPopup.boundClient.keepAlive)//不保活
            {
                // The click returns here before any thread is touched, so a sender that is already
                // running keeps going.
                MainActivity.showShortToast(this.owner.context.getString(R.string.msgclientsuppend));
                return;
            }
            //保活
            if(client instanceof SenderHolder)
            {
                // Only a SenderHolder can hold a sender thread; for other connections the
                // click does nothing.
                SenderHolder holder = (SenderHolder)client;
                // This is null when the holder has nothing sending.
                PeriodicSenderThread sendThread=holder.getSender();
                // In state 1 the click stops sending. The reference is cleared because a stopped
                // Java thread cannot be restarted, so the next start needs a new one.
                if(client.state==1)//自动模式
                {
                    if(sendThread!=null)//线程不是空
                    {
                        sendThread.stopSending();//关掉线程
                        holder.setSender(null);
                    }
                    // The stop toast and the idle icon appear even when no thread was found to
                    // stop.
                    MainActivity.showShortToast(this.owner.context.getString(R.string.lbmsgtimestop));//停止发送
                    this.owner.timeIcon.setImageResource(R.drawable.time);
                    return;
                }
                //其他模式
                if(client.sendPeriod<200)
                {
                    // The interval has a floor of 200 ms and is written back to the connection,
                    // e.g. 50 becomes 200.
                    client.sendPeriod=200;
                }
                //进行编码
                byte[]data = this.owner.encodeSendData(client);
                // Null means empty content or failed encoding; no thread is started.
                if(data==null)//使用内容空或者编码错误
                {
                    MainActivity.showShortToast(this.owner.context.getString(R.string.udperro2));
                    return;
                }
                //创建线程发送
                if(sendThread!=null)//不空则关掉
                {
                    // Any existing sender is stopped first, so a connection never has two threads
                    // sending.
                    sendThread.stopSending();
                    holder.setSender(null);
                }
                //创建线程
                sendThread=new PeriodicSenderThread(client.sendPeriod, client,data);//传入发送间隔、客户端和数据
                // The thread is stored before start, so a following click can find and stop it.
                holder.setSender(sendThread);//设置发送线程
                //启动
                MainActivity.showShortToast(this.owner.context.getString(R.string.lbmsgtimestart)+client.sendPeriod+"ms");//启动间隔发送开始 睡眠时间
                // The time1 icon marks a connection as sending, and the stop branch puts back
                // time.
                this.owner.timeIcon.setImageResource(R.drawable.time1);//设置时间图标
                // The thread is started last, after its reference, the toast and the icon are
                // already in place.
                sendThread.start();//启动线程
            }
        }
    }
}
