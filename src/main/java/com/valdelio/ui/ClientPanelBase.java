/*
 * Implements the client tab. The side popup takes an ip and port, and its add button gets a
 * Connection from the subclass's newConnection, fills it in, adds it to clientList, binds it to
 * itemPopup and tries init. The item popup then edits that bound client: send and display modes,
 * newline flag, timed sending, open or closed state, deletion and clearing. A single onClick
 * handles these controls and tells them apart by comparing the clicked view with stored fields.
 * Timed sending runs through the PeriodicSenderThread that SenderHolder connections hold. The
 * tab's labels and icons (connText, timeIcon, sendIcon, displayIcon) come from TabPanel, are
 * updated with each change, and bindClient sets them from a newly bound client.
 */
package com.valdelio.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.connection.SenderHolder;
import com.valdelio.controls.QPopupWindow;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.PeriodicSenderThread;
import com.valdelio.tcpudp.R;

public abstract class ClientPanelBase extends TabPanel implements View.OnClickListener
{
    private Button sendModeButton;

    // UI Controllers
    private CheckBox timeSendBox;
    private CheckBox newlineBox;
    /**
     * Package-private because CompareCheckListener sets this checkbox's label when its checked
     * state changes.
     */
    CheckBox compareBox;
    // Buttons
    private Button dispModeButton;
    private Button closeConnButton;
    private Button delConnButton;
    private Button clearButton;
    EditText timeEdit;
    private TextView ipPortView;
    
    private EditText ipEdit, portEdit;// 用于创建新客户端.
    private Button addButton, closeButton;

    // bindings
    public String ip;
    /**
     * ip and port hold the last entry accepted by the add button and are copied back into the side
     * popup's fields each time that popup is built.
     */
    public int port;

    // =====================

    public ClientPanelBase(Context ctx, ConnectionManager mgr)
    {
        super(ctx, mgr);

        // 设置各按钮事件
        configButton.setItemText(ctx.getString(R.string.lbAdd));
        connButton.setOnClickListener(new ConnectToggleListener(this));
        
        // 设置发送状态转换事件.
        timeButton.setOnClickListener(new TimedSendToggleListener(this));
        timeButton.setOnLongClickListener(new ConnectionLongClickListener(this));
    }

    /** 把一个Client对象绑定到List列表项. */
    @Override
    final void bindClient(final Connection client)
    {
        // A null client resets the tab to the open-connection label and the idle timer icon.
        if (client == null)
        {
            connText.setText(context.getString(R.string.lbOpenConn));
            timeIcon.setImageResource(R.drawable.time);
        }
        else
        {

            // 根据Client设置各开关状态
            if (!client.keepAlive)
            {
                connText.setText(context.getString(R.string.lbOpenConn));
            }
            else
            {
                connText.setText(context.getString(R.string.lbCloseConn));
            }

            // state 1 means timed sending here, but it is shown as running only while keepAlive is
            // true. A closed connection still marked 1 is reset to 0 during binding; for example
            // keepAlive false with state 1 leaves state 0 and the time icon.
            if (client.state == 1)
            {
                if (client.keepAlive)
                {
                    timeIcon.setImageResource(R.drawable.time1);
                }
                else
                {
                    client.state = 0;
                    timeIcon.setImageResource(R.drawable.time);

                }
            }
            else
            {
                timeIcon.setImageResource(R.drawable.time);
            }
        }
    }

    /**
     * Inflates the newconn layout and keeps its edit fields and buttons in fields, so onClick can
     * tell them apart by reference; the edits are filled from ip and port.
     */
    @Override
    protected final QPopupWindow createSidePopup()
    {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.newconn, null);
        final QPopupWindow p = new QPopupWindow(layout);
        ipEdit = (EditText) layout.findViewById(R.id.etIp);
        portEdit = (EditText) layout.findViewById(R.id.etPort);
        addButton = (Button) layout.findViewById(R.id.bnAdd);
        closeButton = (Button) layout.findViewById(R.id.bnClose);

        // 设置数据
        ipEdit.setText(String.valueOf(ip));
        // String.valueOf writes a null ip as the text "null" and an unset port as "0".
        portEdit.setText(String.valueOf(port));

        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        p.setOutsideTouchable(true);
        p.setTouchable(true);
        p.setBackgroundDrawable(new BitmapDrawable());
        p.setAnimationStyle(R.style.PopupAnimation);
        p.update();
        return p;
    }

    /**
     * Inflates the clientsetb layout and stores every control in a field. onClick and
     * prepareItemPopup depend on these fields, so this must run before either uses the item popup.
     */
    @Override
    protected final QPopupWindow createItemPopup()
    {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.clientsetb, null);
        sendModeButton = (Button) layout.findViewById(R.id.bnSendMode);
        dispModeButton = (Button) layout.findViewById(R.id.bnDispMode);
        closeConnButton = (Button) layout.findViewById(R.id.bnCloseConn);
        delConnButton = (Button) layout.findViewById(R.id.bnDelConn);
        clearButton = (Button) layout.findViewById(R.id.bnClear);
        timeSendBox = (CheckBox) layout.findViewById(R.id.cbTimeSend);
        timeEdit = (EditText) layout.findViewById(R.id.etTime);
        ipPortView = (TextView) layout.findViewById(R.id.ipport);
        newlineBox = (CheckBox) layout.findViewById(R.id.cbNewline);
        compareBox = (CheckBox) layout.findViewById(R.id.cbCompare);

        // Unlike the buttons and the other checkboxes, the compare box is not routed to onClick.
        // Its state changes go to CompareCheckListener, which updates compareEnabled, and long
        // presses go to CompareBoxLongClickListener.
        compareBox.setOnCheckedChangeListener(new CompareCheckListener(this));
        compareBox.setOnLongClickListener(new CompareBoxLongClickListener(this));

        sendModeButton.setOnClickListener(this);
        dispModeButton.setOnClickListener(this);
        closeConnButton.setOnClickListener(this);
        delConnButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        timeSendBox.setOnClickListener(this);
        newlineBox.setOnClickListener(this);

        final QPopupWindow p = new QPopupWindow(layout);
        p.setOutsideTouchable(true);
        p.setTouchable(true);
        p.setBackgroundDrawable(new BitmapDrawable());
        p.setAnimationStyle(R.style.PopupAnimation);
        p.update();

        p.setOnDismissListener(new PeriodDismissListener(this));
        return p;
    }

    /** 根据当前绑定的Client对象来更新ItemPopup面板. */
    @Override
    protected final void prepareItemPopup()
    {
    	// With no bound client nothing is refreshed, so the widgets keep the values from the last
    	// client shown.
    	if (itemPopup.boundClient != null)
    	{
    		if (itemPopup.boundClient.hexMode) dispModeButton.setText(context.getString(R.string.lbHexmode));
    		else dispModeButton.setText(context.getString(R.string.lbTextmode));
    		
    		// The send-mode button is driven by sendHex, using the same hex/text labels as the
    		// display button.
    		if (itemPopup.boundClient.sendHex) sendModeButton.setText(context.getString(R.string.lbHexmode));
    		else sendModeButton.setText(context.getString(R.string.lbTextmode));
    		
    		// timeEdit shows sendPeriod, which is the field the timer checkbox stores the accepted
    		// period into.
    		timeEdit.setText(String.valueOf(itemPopup.boundClient.sendPeriod));
    		// The timer box is checked only for state 1, the same value bindClient shows as timed
    		// sending.
    		timeSendBox.setChecked(itemPopup.boundClient.state == 1);
    		newlineBox.setChecked(itemPopup.boundClient.addNewline);
    		// The connection button offers the opposite action: close while keepAlive is true,
    		// open otherwise.
    		if (itemPopup.boundClient.keepAlive)
    			closeConnButton.setText(context.getString(R.string.lbCloseConn));
    		else closeConnButton.setText(context.getString(R.string.lbOpenConn));
    		timeEdit.setText(String.valueOf(itemPopup.boundClient.sendPeriod));
    		ipPortView.setText("ip:" + itemPopup.boundClient.address + "  port:" + itemPopup.boundClient.port);
    	}
    }

    /**
     * Runs only while the item popup is showing and assumes it has a bound client. It always
     * unchecks the timer box. For a connection no longer kept alive, it also switches the popup
     * button and the tab label back to the open-connection text.
     */
    public void refreshOnShow()
    {
        if (!itemPopup.isShowing()) return;

        timeSendBox.setChecked(false);
        if (!itemPopup.boundClient.keepAlive)
        {
            closeConnButton.setText(context.getString(R.string.lbOpenConn));
            connText.setText(R.string.lbOpenConn);
        }
    }


    /**
     * Supplies the Connection that the add button fills in. It is added to clientList only after
     * the port parses; otherwise it is not added.
     */
    public abstract Connection newConnection();

    // =====================
    //Click监听事件
    @Override
    public void onClick(View view)
    {
        if (view == addButton)
        {
            // Get parameters from UI
        	// The port is parsed before anything is added. An empty or non-numeric port shows a
        	// toast and leaves the list, ip and port unchanged.
        	String pstr = portEdit.getText().toString();
        	
        	final Connection conn = newConnection();
        	conn.address = ipEdit.getText().toString();
        	try
        	{
        		// The port text is not trimmed, so ' 8080' also fails here, as do values beyond
        		// the int range.
        		conn.port = Integer.parseInt(pstr);
        	}
        	catch(Exception e)
        	{
        		MainActivity.showShortToast(context.getString(R.string.lbDataNull));
        		return;
        	}

            // ip and port are updated only after a successful parse, so the next side popup is
            // prefilled with this entry.
            this.ip = conn.address;
            this.port = conn.port;
            clientList.addEntry(conn);
            
			// The new connection is bound to the item popup before init, so the labels and later
			// popup actions refer to it whether or not the connect succeeds.
			itemPopup.boundClient = conn;
			if (itemPopup.boundClient.init())
			{
				closeConnButton.setText(context.getString(R.string.lbCloseConn));
				connText.setText(R.string.lbCloseConn);
				MainActivity.showShortToast(context.getString(R.string.lbConnet));
				// The client list is refreshed only on success. A failed connect keeps the entry,
				// with open-connection labels.
				refreshClients();
			}
			else
			{
				closeConnButton.setText(context.getString(R.string.lbOpenConn));
				connText.setText(R.string.lbOpenConn);
				MainActivity.showShortToast(context.getString(R.string.lbConneterr));
			}
            showClient(conn);
        }
        else if (view == closeButton)
        {
            this.sidePopup.dismiss();
        }
        else if (view == sendModeButton)
        {
            // Toggle Send Mode
            itemPopup.boundClient.sendHex = !itemPopup.boundClient.sendHex;
            // sendHex true is presented as hex mode with the bin icon, and false as text mode
            // with the txt icon.
            if (itemPopup.boundClient.sendHex)
            {
                sendModeButton.setText(context.getString(R.string.lbHexmode));
                sendIcon.setImageResource(R.drawable.bin);
            }
            else
            {
                sendModeButton.setText(context.getString(R.string.lbTextmode));
                sendIcon.setImageResource(R.drawable.txt);
            }
        }
        else if (view == timeSendBox)
        {
            // A CheckBox toggles before its click listener runs, so checked true means this click
            // asks to start timed sending.
            boolean checked = timeSendBox.isChecked();
            Connection c = itemPopup.boundClient;
            // Only SenderHolder connections take part in timed sending. For any other
            // connection the click leaves the box as toggled and does nothing else.
            if (c instanceof SenderHolder)
            {
                SenderHolder client = (SenderHolder) c;
                // task may be null; both the start and the stop paths check it before stopping.
                PeriodicSenderThread task = client.getSender();
                if (checked)
                {
                    // Start sending task
                    String timeVal = timeEdit.getText().toString().trim();
                    int period;
                    try
                    {
                        period = Integer.parseInt(timeVal);
                    }
                    catch (Exception ex)
                    {
                        // Text that does not parse, including an empty box, becomes 0 and falls
                        // under the 200 minimum below. For example, 'abc' and '150' are refused
                        // while '200' is accepted.
                        period = 0;
                    }
                    // 基本验证数据值.

                    if (period < 200)
                    {
                        this.timeSendBox.setChecked(false);
                        MainActivity.showShortToast(context.getString(R.string.lbTimeSendErr));
                    }
                    else
                    {
                        // The period is stored before the keepAlive check, so it is kept even when
                        // a closed connection refuses to start.
                        itemPopup.boundClient.sendPeriod = period;
                        if (!itemPopup.boundClient.keepAlive)
                        {
                            MainActivity.showShortToast(context.getString(R.string.msgclientsuppend));
                            this.timeSendBox.setChecked(false);
                        }
                        else
                        {
                            if (timeVal.equals(""))
                            {
                                MainActivity.showShortToast(context.getString(R.string.lbTimeSendErr));
                                this.timeSendBox.setChecked(false);
                            }
                            else
                            {

                                byte[] data = this.encodeSendData(itemPopup.boundClient);
                                // A null payload unchecks the box and leaves any existing sender
                                // untouched.
                                if (data == null)
                                {
                                    this.timeSendBox.setChecked(false);
                                    MainActivity.showShortToast(context.getString(R.string.udperro2));
                                }
                                else
                                {
                                    // 当前已有定时线程在运行,那么停止之
                                    if (task != null)
                                    {
                                        // The running sender is stopped and detached before its
                                        // replacement is created, so the old thread is not left
                                        // running once setSender drops its reference.
                                        task.stopSending();
                                        client.setSender(null);
                                    }
                                    // 开始新定时线程
                                    task = new PeriodicSenderThread(
                                            period,
                                            this.itemPopup.boundClient,
                                            data);
                                    // The new sender is attached before it starts. The toast reads
                                    // sendPeriod, which equals period after the assignment above;
                                    // for example, 500 shows the start text followed by '500ms'.
                                    client.setSender(task);

                                    MainActivity.showShortToast(context.getString(R.string.lbmsgtimestart)
                                            + itemPopup.boundClient.sendPeriod + "ms");
                                    this.timeIcon.setImageResource(R.drawable.time1);
                                    task.start();
                                }

                            }
                        }
                    }
                }
                else
                {
                    // 停止定时发送线程
                    if (task != null)
                    {
                        // Unchecking stops and detaches any sender. It shows the stop toast and
                        // the idle icon even when no sender was running.
                        task.stopSending();
                        client.setSender(null);
                    }
                    MainActivity.showShortToast(context.getString(R.string.lbmsgtimestop));
                    this.timeIcon.setImageResource(R.drawable.time);
                }
            }
        }
        else if (view == newlineBox)
        {
            itemPopup.boundClient.addNewline = this.newlineBox.isChecked();
        }
        else if (view == dispModeButton)
        {
            // Toggle display encoding
        	itemPopup.boundClient.hexMode = !itemPopup.boundClient.hexMode;
            // hexMode is toggled independently of sendHex but uses the same labels, with its icon
            // on displayIcon rather than sendIcon.
            if (itemPopup.boundClient.hexMode) 
            {
                dispModeButton.setText(context.getString(R.string.lbHexmode));
                displayIcon.setImageResource(R.drawable.bin);
            }
            else
            {
                dispModeButton.setText(context.getString(R.string.lbTextmode));
                displayIcon.setImageResource(R.drawable.txt);
            }
        }
        else if (view == closeConnButton)
        {
            // The button toggles on keepAlive. A live connection is closed; otherwise init is
            // retried, with the same success and failure handling as the add path.
            if (itemPopup.boundClient != null)
            {
                if (itemPopup.boundClient.keepAlive)
                {
                    itemPopup.boundClient.close();
                    closeConnButton.setText(context.getString(R.string.lbOpenConn));
                    connText.setText(context.getString(R.string.lbOpenConn));
                    refreshClients();
                } else {
            		boolean rv = itemPopup.boundClient.init();
                	if (rv)
                	{
                		closeConnButton.setText(context.getString(R.string.lbCloseConn));
                		connText.setText(context.getString(R.string.lbCloseConn));
                		MainActivity.showShortToast(context.getString(R.string.lbConnet));
                		refreshClients();
                	}
                	else
                	{
                		closeConnButton.setText(context.getString(R.string.lbOpenConn));
                		connText.setText(context.getString(R.string.lbOpenConn));
                		MainActivity.showShortToast(context.getString(R.string.lbConneterr));
                	}
                }

            }
        }
        else if (view == delConnButton)
        {
            if (itemPopup.boundClient != null)
            {
            	// The connection is closed before it is removed from clientList, and the popup
            	// showing it is then dismissed.
            	itemPopup.boundClient.close();
            	clientList.removeEntry(itemPopup.boundClient);
                itemPopup.dismiss();
            }
        }
        else if (view == clearButton) 
        {
        	// Requires a bound client, though clearReceived is called on the panel and is not
        	// given the connection.
        	if (itemPopup.boundClient != null) {
        		 this.clearReceived(true);
        	}
        }

    }

}
