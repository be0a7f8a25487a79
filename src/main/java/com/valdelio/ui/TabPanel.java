/*
 * Base view for a connection tab. The constructor inflates tcpserverview, wires the listeners and
 * registers the tab with its manager. The selected entry of clientList is the connection that
 * every display method works on. showClient calls bindClient for the subclass, then copies that
 * connection's buffered text, pendingText, mode icons and counters into the views. MessageHandler
 * passes received data to appendReceived, and sendMessage goes through encodeSendData and the
 * manager's writeData. createPopups must run after construction so that the popup methods have
 * popups to show.
 */
package com.valdelio.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.controls.QListButton;
import com.valdelio.controls.QListview;
import com.valdelio.controls.QPopupWindow;
import com.valdelio.dialogs.TaskListSelDialog;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;
import com.valdelio.text.HexParser;
import com.valdelio.text.prefs.PrefsStringList;

import java.io.UnsupportedEncodingException;

/**
 * Base for a tab that lists connections and shows the selected one's received text, byte counters
 * and send box. Subclasses supply the popups and the per-client binding.
 */
public abstract class TabPanel 
{
	/**
	 * These histories are static, so every view shares them.
	 */
	public static PrefsStringList sendHistory;
	/**
	 * Commands added through the history dialog's add button; like sendHistory, they are shared by
	 * every tab.
	 */
	public static PrefsStringList savedCommands;
	/**
	 * The manager whose connections this tab lists and through which it writes.
	 */
	protected ConnectionManager transport;
	protected Context context;
	/**
	 * The inflated layout, which also anchors both popups and sets their widths.
	 */
	public RelativeLayout rootView = null;	
	//左侧列表,连接列表框
	protected QListview clientList;
	//最近收到的数据，数据框
	private TextView receiveText;
	//要发送的数据
	protected EditText sendText;
	private Button sendBn;
	/**
	 * Every change to receiveText is followed by a scroll to line count times line height, so the
	 * newest text stays in view.
	 */
	private ScrollView textScroll;
	protected ImageView displayIcon;
	protected ImageView timeIcon;
	LinearLayout timeButton;
	LinearLayout connButton;
	private ImageView connIcon;
	protected ImageView compIcon;
	protected ImageView sendIcon;
	protected TextView timeText;
	protected TextView connText;
	protected QListButton configButton;
	/**
	 * Built by createPopups from the subclass. Both popups are null until then, and the show
	 * methods check for that.
	 */
	protected QPopupWindow sidePopup;
	protected QPopupWindow itemPopup;
	/**
	 * Static and shared. Long-pressing send does nothing while this is null.
	 */
	public static TaskListSelDialog taskListDialog;
	private LinearLayout timeControls;

	/**
	 * The layout parameters of the time control bar, aligned to the parent's bottom, with a bottom
	 * margin that setBottomMargin changes.
	 */
	private RelativeLayout.LayoutParams timeParams;

	/**
	 * rxCountText shows receivedBytes and txCountText shows sentBytes. Every method that changes
	 * the shown connection or its counters rewrites both.
	 */
	private TextView rxCountText;

	private TextView txCountText;
	
	//设置中间的TCP控制和底部的TCP控制按钮之间的间距
	public final void setBottomMargin(int px)
	{
		// Does nothing until the constructor has built both objects. It also skips the relayout
		// when the margin is unchanged.
		if(timeControls != null)
		{
			if(timeParams != null)
			{
				if(timeParams.bottomMargin != px)
				{
					// For example, an ad container 50 px high lifts the bar 50 px above the tab's
					// bottom edge.
					timeParams.bottomMargin = px; //设置TCP和底部间距
					timeControls.setLayoutParams(timeParams);
				}
			}
		}
	}
	
	/**
	 * Inflates the layout and wires every listener. The transport is registered last, so any
	 * callback made from setListener finds every view already looked up.
	 */
	public TabPanel(Context ctx, ConnectionManager transport)
	{
		this.context = ctx;
		this.transport = transport;
		
		// The layout is inflated without a parent; the tab host attaches it later through the
		// content factory.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout mainLay = (RelativeLayout) inflater.inflate(R.layout.tcpserverview, null);
		
		clientList = (QListview)mainLay.findViewById(R.id.TcpsConnects);

		//data console
		receiveText = (TextView) mainLay.findViewById(R.id.Datarev);
		sendText = (EditText)mainLay.findViewById(R.id.EtSendData);
		configButton = (QListButton)mainLay.findViewById(R.id.ltconfig);
		//发送按钮
		sendBn = (Button)mainLay.findViewById(R.id.bnSend);
		
		// The send box starts empty; showClient later replaces it with a connection's pendingText.
		sendText.setText("");	
		
		rxCountText = (TextView)mainLay.findViewById(R.id.txcntrev2);
		txCountText = (TextView)mainLay.findViewById(R.id.txcntsend2);
		timeControls = (LinearLayout) mainLay.findViewById(R.id.timectrl);
		// setBottomMargin later changes this same params object, so it must stay the one set on
		// timeControls.
		timeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.setMargins(0, 0, 0, 0);
		// Anchors the bar to the bottom edge. With zero margins it sits flush until
		// setBottomMargin raises it.
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		//设置TCP按钮和底部的间距
		timeControls.setLayoutParams(timeParams);
		//on click=bnsend button
		sendBn.setOnClickListener(new SendButtonListener(this));
		sendBn.setOnLongClickListener(new CompareLongClickListener(this));
		sendText.setOnLongClickListener(new EditLongClickListener(this));
		sendBn.clearFocus();
		
		textScroll = (ScrollView)mainLay.findViewById(R.id.scrolltext);

		clientList.setClickable(true);
		clientList.setOnItemClickListener(new ItemSelectListener(this));
		clientList.setOnItemLongClickListener(new ItemLongClickListener(this));
		
		configButton.setOnItemClickListener(new ListItemClickListener(this));
		
		// TabContentFactoryImpl returns this view for every tab tag.
		rootView = mainLay;
				
		// One ListActionListener instance serves the display, send-mode, clear, compare and delete
		// buttons.
		ListActionListener actionListener = new ListActionListener(this);
		LinearLayout displayButton = (LinearLayout) mainLay.findViewById(R.id.bndisplay);
		displayButton.setOnClickListener(actionListener);
		LinearLayout sendModeButton = (LinearLayout) mainLay.findViewById(R.id.bnsend);
		sendModeButton.setOnClickListener(actionListener);
		LinearLayout clearButton = (LinearLayout) mainLay.findViewById(R.id.bnclear);
		clearButton.setOnClickListener(actionListener);
		// The time and connection buttons are kept in package fields and get no listener here.
		timeButton = (LinearLayout) mainLay.findViewById(R.id.bntime);
		connButton = (LinearLayout) mainLay.findViewById(R.id.bnconn);
		LinearLayout compareButton = (LinearLayout) mainLay.findViewById(R.id.bncomp);
		compareButton.setOnClickListener(actionListener);
		compareButton.setOnLongClickListener(new ConfigLongClickListener(this));
		LinearLayout deleteButton = (LinearLayout) mainLay.findViewById(R.id.bndel);
		deleteButton.setOnClickListener(actionListener);

		displayIcon = (ImageView) mainLay.findViewById(R.id.imdisplay);
		timeIcon = (ImageView) mainLay.findViewById(R.id.imtime);
		connIcon = (ImageView) mainLay.findViewById(R.id.imconn);
		compIcon = (ImageView) mainLay.findViewById(R.id.imcomp);
		sendIcon = (ImageView) mainLay.findViewById(R.id.imsend);
		timeText = (TextView) mainLay.findViewById(R.id.txtime);
		connText = (TextView) mainLay.findViewById(R.id.txconn);

		transport.setListener(this);
	}
	
	/**
	 * Decodes as GBK, or with the platform default charset if GBK is unsupported. The counters
	 * shown come from the given client, not from the selected one.
	 */
	public final boolean appendReceived(Connection client, byte[] data)
	{
		String message = null;
		try 
		{
			//按GBK解码收到的数据
	        message = new String(data, "GBK");
		} catch (UnsupportedEncodingException e)
		{
			message = new String(data);
		}
		// Only the new chunk is appended; the connection's full text is in receivedText, which
		// MessageHandler fills first.
		receiveText.append(message);
		// Line count times line height gives the bottom offset. For example, 40 lines of 20 px
		// scroll to y=800.
		textScroll.scrollTo(0, receiveText.getLineCount() * receiveText.getLineHeight());
		// MessageHandler calls this only for the selected connection, so these counters match the
		// shown row.
		rxCountText.setText(String.valueOf(client.receivedBytes));
		txCountText.setText(String.valueOf(client.sentBytes));
		return false;
	}
	
	abstract void bindClient(Connection client);

	/**
	 * Clears the selected client's buffered text. With clearCounters false its counters stay and
	 * are shown again; with true they are reset to 0. With no selection only the view is cleared,
	 * and both counters show 0.
	 */
	public final boolean clearReceived(boolean clearCounters) 
	{
		// The buffer and counters come from the list selection, not from a parameter, so a caller
		// must select the connection first.
		Connection client = clientList.getSelectedEntry();
		int cntRead = 0;
	    int cntWrote= 0;
		if (client != null)
		{
			// The buffered text is reset too, so switching back to this connection later shows
			// none of the older text.
			client.receivedText.reset();
			if(!clearCounters)
			{
				cntRead = client.receivedBytes;
				cntWrote = client.sentBytes;				
			}
			else
			{
				client.receivedBytes = 0;
				client.sentBytes = 0;
			}
		}
		rxCountText.setText(String.valueOf(cntRead));
		txCountText.setText(String.valueOf(cntWrote));
		receiveText.setText("");
		textScroll.scrollTo(0, receiveText.getLineCount() * receiveText.getLineHeight());
		return false;
	}

	protected abstract QPopupWindow createSidePopup();

	/**
	 * Compares references. It returns true for null when nothing is selected.
	 */
	public final boolean isSelected(Connection currentClient)
	{
		Connection client = clientList.getSelectedEntry();
		return client == currentClient;
	}
	
	protected abstract QPopupWindow createItemPopup();

	public final void refreshCounters(Connection client)
	{
		// A null client leaves the shown counters as they are.
		if(client != null)
		{
			rxCountText.setText(String.valueOf(client.receivedBytes));
			txCountText.setText(String.valueOf(client.sentBytes));
		}
	}
	
	protected abstract void prepareItemPopup();

	/**
	 * QListview selects the new entry itself. clearReceived(false) keeps the entry's counters
	 * before it is shown.
	 */
	public final boolean addClient(Connection client)
	{
		clientList.addEntry(client);
		// This empties the text view first; showClient then fills it from the new connection's
		// buffer.
		clearReceived(false);
		showClient(client);
		return true;
	}
	
	/**
	 * Dismisses the item popup only if it is bound to this client. The view is redrawn only when
	 * the removed client was the selected one.
	 */
	public final boolean removeClient(Connection client)
	{
		if(itemPopup != null && itemPopup.boundClient == client)
		{
			itemPopup.dismiss();
		}
		// Read before removal, because afterwards the index points at another entry.
		Connection removedClient = clientList.getSelectedEntry();
		clientList.removeEntry(client);
		if(removedClient == client)
		{
			// Shows the entry selected after removal; with an empty list this is null, which
			// resets the counters and icons.
			showClient(clientList.getSelectedEntry());
		}
		return true;
	}
	
	//创建两个弹出窗口
	public final void createPopups()
	{
		// The constructor does not call this. Until it runs, both popups are null, and
		// showSidePopup and showItemPopup do nothing.
		sidePopup = createSidePopup();
		itemPopup = createItemPopup();
	}
	
    /**
     * bindClient runs first, even for null. A null client resets the counters and icons to their
     * defaults.
     */
    public final boolean showClient(Connection client)
    {
    	bindClient(client);

    	if (client == null)
    	{
    		// clearReceived acts on the list selection, not on the argument. With nothing
    		// selected, it just blanks the view and shows both counters as 0.
    		clearReceived(true);
            displayIcon.setImageResource(R.drawable.txt);
    		sendIcon.setImageResource(R.drawable.txt);
    		compIcon.setImageResource(R.drawable.cmp0);
    	}
    	else
    	{
    		// Restores the client's buffered received text and its unsent text.
    		receiveText.setText(client.receivedText.getText());
    		textScroll.scrollTo(0, receiveText.getLineCount() * receiveText.getLineHeight());
    		sendText.setText(client.pendingText);
    		
    		if(client.hexMode)
    		{
    			displayIcon.setImageResource(R.drawable.bin);
    		}
    		else
    		{
    			displayIcon.setImageResource(R.drawable.txt);
    		}
    		// encodeSendData reads sendHex as its hex flag, so this icon reflects the send
    		// encoding.
    		if(client.sendHex)
    		{
    			sendIcon.setImageResource(R.drawable.bin);
    		}
    		else
    		{
    			sendIcon.setImageResource(R.drawable.txt);
    		}
    		if(client.compareEnabled)
    		{
    			compIcon.setImageResource(R.drawable.cmp1);
    		}
    		else
    		{
    			compIcon.setImageResource(R.drawable.cmp0);
    		}
    		rxCountText.setText(String.valueOf(client.receivedBytes));
    		txCountText.setText(String.valueOf(client.sentBytes));
    	}
    	return false;
    }
	
    public final Connection getSelectedClient()
    {
    	return clientList.getSelectedEntry();
    }
    
    /**
     * Checks run in this order: no client, suspended (keepAlive false), empty or undecodable text,
     * write failure. Only a successful send is added to the history, trimmed.
     */
    public final boolean sendMessage(Connection client)
    {
    	if(client == null)
    	{
    		//没有选中的连接
        	MainActivity.showShortToast(context.getString(R.string.msgnoneclient));
    	}
    	else if(!client.keepAlive)
    	{
    		MainActivity.showShortToast(context.getString(R.string.msgclientsuppend));
    	}
        else
        {
        	// Saved untrimmed here. encodeSendData then overwrites it with the trimmed text.
        	client.pendingText = sendText.getText().toString();
        	// encodeSendData trims the text and stores it in pendingText, but the send box itself
        	// keeps what was typed.
        	byte[] data = encodeSendData(client);
        	// Empty text and a failed write show the same toast.
        	if(data == null)
        	{
            	MainActivity.showShortToast(context.getString(R.string.udperro2));
        	}
        	else if(transport.writeData(client, data))
            {
            	MainActivity.showShortToast(context.getString(R.string.lbSendSucc));
            	// The history gets the trimmed box text, the same text that was encoded, so hex
            	// entries keep their hex spelling.
            	sendHistory.add(sendText.getText().toString().trim());
            }
            else
            {
            	MainActivity.showShortToast(context.getString(R.string.udperro2));
            }
        }
    	return false;
    }
	
	public final TabHost.TabContentFactory getTabContentFactory()
	{
		return new TabContentFactoryImpl(this);
	}
	
	/**
	 * Rebinds the popup to the client even while it is showing. It is prepared and resized only
	 * when hidden.
	 */
	public final void showItemPopup(Connection client)
	{
		// When no item popup has been built, even the no-selection toast is skipped.
		if(itemPopup != null)
		{
			if(client == null)
			{
				MainActivity.showShortToast(context.getString(R.string.msgitemdissel));
			}
			else
			{
				// Set before prepareItemPopup so that the popup is filled from this client.
				itemPopup.boundClient = client;
				if (!itemPopup.isShowing())
				{
					prepareItemPopup();
					// 94% of the root width. For example, 1080 px gives 1015.
					itemPopup.setWidth((int) (rootView.getWidth() * 0.94));
		    		itemPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				}
			}
		}
	}
	
	public final void showSidePopup()
	{
		// A call while the side popup is already showing changes nothing, not even its width.
		if (sidePopup != null && !sidePopup.isShowing())
		{
			// 75% of the root width. For example, 1080 px gives 810.
			sidePopup.setWidth((int) (rootView.getWidth() * 0.75));
    		sidePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Uses sendHex as the hex flag and stores the trimmed text back into pendingText. Empty text
	 * returns null. Text mode encodes as GB2312, or with the platform default charset if that is
	 * unsupported.
	 */
	public final byte[] encodeSendData(Connection client)
	{
	    boolean sendHex = client.sendHex;
	    // pendingText is replaced with the trimmed text, so spaces typed at either end are gone
	    // when this connection is shown again.
	    client.pendingText = sendText.getText().toString().trim();
	    if (client.pendingText.equals(""))
	    {
	    	return null;
	    }
	    byte[] data = null;
	    if (sendHex)
	    {
	    	// Decoding is left to HexParser, and its result is returned as it is; sendMessage
	    	// treats a null result as a failed send.
	    	data = HexParser.decodeHex(client.pendingText);
	    }
	    else
	    {
	        try 
	        {
	        	// Sending uses GB2312, and appendReceived decodes with GBK, which contains GB2312,
	        	// so text that is sent and echoed back decodes the same.
	        	data = client.pendingText.getBytes("GB2312");
	        }
	        catch (UnsupportedEncodingException e)
	        {
	        	e.printStackTrace();
	            data = client.pendingText.getBytes();
	        }
	    }
	    return data;
	}
	
	public final void refreshClients()
	{
		clientList.refresh();
	}
	
	/**
	 * Same trimming, empty-to-null and encoding rules as encodeSendData, but with no client.
	 */
	public static byte[] encodeText(String text, boolean hexMode)
	{
		byte[] data = null;
		// For example, "  AB " in text mode gives the two bytes of "AB", and "   " gives null.
		text = text.trim();
        if (text.equals(""))
        {
        	data = null;
        }
        else if(hexMode)
        {
	    	data = HexParser.decodeHex(text);
	    }
        else
        {
        	try 
        	{
        		data = text.getBytes("GB2312");
            } 
        	catch (UnsupportedEncodingException e)
            {
            	e.printStackTrace();
                data = text.getBytes();
            }
        }
		return data;
	}	
}
