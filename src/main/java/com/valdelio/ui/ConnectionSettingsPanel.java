/*
 * Configures a server tab. The constructor relabels the inherited config, mode and connect
 * controls, and createSidePopup builds the port popup. createItemPopup builds the per-connection
 * popup and wires each of its buttons and checkboxes to a listener that calls back into this
 * panel. Before that popup is shown, prepareItemPopup copies the bound connection's hexMode,
 * sendHex, state, address and port into its widgets, and refreshFeedMode relabels the mode button
 * while the popup stays open. The widget fields stay null until the matching create method has
 * run.
 */
package com.valdelio.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.connection.Connection;
import com.valdelio.connection.ConnectionManager;
import com.valdelio.controls.QPopupWindow;
import com.valdelio.tcpudp.R;

/**
 * 服务端设置面板
 * 提供服务端端口设置弹窗，以及客户端设置弹窗：显示模式、编码模式、工作模式切换、数据对比等
 */
public class ConnectionSettingsPanel extends TabPanel {

    /*======= UI控件引用 =======*/
    // 客户端弹出菜单中的工作模式按钮（无模式/自动模式/透传模式）
    protected Button feedModeButton;
    // 客户端弹出菜单中的发送编码切换按钮（文本/十六进制）
    protected Button sendModeButton;
    // 客户端弹出菜单中的显示模式切换按钮
    protected Button dispModeButton;
    // 客户端弹出菜单中的"关闭连接"按钮
    private Button closeConnButton;
    // 客户端弹出菜单中的"清空数据"按钮
    private Button clearDataButton;
    // 服务端端口号输入框
    protected EditText portEdit;
    // 客户端弹出菜单中显示IP:端口的文本框
    private TextView ipPortView;
    // 服务端设置弹窗中的复选框
    private CheckBox activeCheck;
    // 客户端弹出菜单中的"换行"复选框
    CheckBox newlineCheck;
    // 数据对比复选框
    CheckBox compareCheck;
    /*=========================*/

    // 服务端监听端口号
    public int serverPort;

    /**
     * 构造函数 - 初始化服务端面板
     */
    public ConnectionSettingsPanel(Context context, ConnectionManager transport){
        // The widgets configured below are inherited from TabPanel, so the parent constructor
        // has to run first.
        super(context,transport);//调用父类的构造函数
        // The config button starts with the server-off icon, and the time icon and text are reused
        // to show the selected connection's working mode, starting at none.
        this.configButton.setItemText(context.getString(R.string.txConfig1));
        this.configButton.setIcon(R.drawable.serveroff);
        this.timeIcon.setImageResource(R.drawable.mode);//工作模式
        this.timeText.setText(R.string.lbNonemode);//默认是无
        this.timeButton.setOnClickListener(new ModeToggleListener(this));//添加监听
        // The connect button's label starts on the close-connection text rather than the open
        // text.
        this.connButton.setOnClickListener(new DisconnectSelectedListener(this));//连接按钮
        this.connText.setText(R.string.lbCloseConn);
    }

    /**
     * 刷新工作模式按钮显示
     */
    public final void refreshFeedMode() {//刷新模式
        // Acts only while the item popup is both bound and visible, so calls made after it closes
        // leave the button untouched. The mapping matches prepareItemPopup: 0 is none, 1 is
        // automatic, and any other value is transparent.
        if (this.itemPopup.boundClient!=null&&this.itemPopup.isShowing())//弹窗绑定了客户端且正在显示
        {
            if (this.itemPopup.boundClient.state == 0)//设置“无模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbNonemode));
            }
            else if (this.itemPopup.boundClient.state == 1)//设置“自动模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbAutomode));
            }
            else//设置“透传模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbTrans));
            }
        }
    }

    /**
     * 绑定客户端并更新工作模式显示
     * 显示当前选中客户端的工作模式（无模式/自动模式/透传模式）
     */
    @Override
    final void bindClient(Connection item) {
        // A null connection, or any state other than 1 or 2, falls through to the none label, so
        // state 0 and null both show none.
        if (item != null) {
            if (item.state == 1)//显示“自动模式”
            {
                this.timeText.setText(this.context.getString(R.string.lbAutomode));
                return;
            }
            if (item.state == 2)//显示“透传模式”
            {
                this.timeText.setText(this.context.getString(R.string.lbTrans));
                return;
            }
        }
        this.timeText.setText(this.context.getString(R.string.lbNonemode));//显示无模式
    }

    /**
     * 创建侧边栏弹出框（用于设置服务端端口）
     * 包含端口号设置和复选框
     */
    @Override
    protected final QPopupWindow createSidePopup() {//创建服务端设置界面弹窗
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.tcpserverset, null);
        this.portEdit = (EditText) layout.findViewById(R.id.etport);
        // The field is filled from serverPort when the popup is built, so serverPort must already
        // be set; MainTabsController assigns it before calling createPopups.
        this.portEdit.setText(String.valueOf(this.serverPort));//获取保存的端口
        // The plain number input type limits entry to digits, so no sign or decimal point can be
        // typed.
        this.portEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//只能数字0 - 9.
        this.activeCheck = (CheckBox) layout.findViewById(R.id.cbactive);
        this.activeCheck.setOnCheckedChangeListener(new ServerToggleListener(this));//复选框添加监听
        QPopupWindow popup = new QPopupWindow(layout);
        // Outside touches together with a non-null background let the popup close when the user
        // taps elsewhere.
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.update();
        return popup;
    }

    /**
     * 创建客户端项弹出菜单（用于设置连接的具体参数）
     * 包含显示模式、编码模式、工作模式、关闭连接、清空数据、数据对比、换行等
     */
    @Override
    protected final QPopupWindow createItemPopup() {
        // Builds the per-connection popup without binding a connection; its boundClient is read
        // later by prepareItemPopup and refreshFeedMode.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.clientset, null);
        QPopupWindow popup = new QPopupWindow(layout);
        this.dispModeButton = ((Button) layout.findViewById(R.id.bnDispMode));//显示模式按钮
        this.sendModeButton = ((Button) layout.findViewById(R.id.bnSendMode));//编码模式按钮
        this.feedModeButton = ((Button) layout.findViewById(R.id.bnFeedMode));//工作模式按钮
        this.closeConnButton = ((Button) layout.findViewById(R.id.bnCloseConn));//关闭连接按钮
        this.clearDataButton = ((Button) layout.findViewById(R.id.bnClrData));//清空数据按钮
        this.ipPortView = ((TextView) layout.findViewById(R.id.ipport));//IP端口显示
        this.dispModeButton.setOnClickListener(new DisplayModeClickListener(this));//显示模式按钮
        this.sendModeButton.setOnClickListener(new SendModeClickListener(this));//编码模式按钮
        this.feedModeButton.setOnClickListener(new ModeCycleListener(this));//工作模式按钮
        this.closeConnButton.setOnClickListener(new DisconnectClickListener(this));//断开连接按钮
        this.clearDataButton.setOnClickListener(new ClearDataClickListener(this));//清空数据按钮
        this.compareCheck = ((CheckBox) layout.findViewById(R.id.cbCompare));//数据对比复选框
        this.compareCheck.setOnCheckedChangeListener(new CompareToggleListener(this));//创建监听
        // The compare checkbox takes both a checked-change listener and a long-press listener. The
        // newline checkbox uses a plain click listener, so it reacts to user taps but not to
        // setChecked calls made from code.
        this.compareCheck.setOnLongClickListener(new CompareCheckLongClickListener(this));//注册长按监听
        this.newlineCheck = ((CheckBox) layout.findViewById(R.id.cbNewline));
        this.newlineCheck.setOnClickListener(new NewlineClickListener(this));//添加换行监听
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.update();
        return popup;
    }

    /**
     * 准备客户端项弹出菜单显示前的状态同步
     * 根据当前绑定客户端的状态更新按钮文本
     */
    @Override
    protected final void prepareItemPopup() {
        // Does nothing when no connection is bound, leaving the previous labels in place.
        if (this.itemPopup.boundClient != null) {
            if (this.itemPopup.boundClient.hexMode)//设置十六进制显示
            {
                this.dispModeButton.setText(this.context.getString(R.string.lbHexmode));
            } else {//设置文本模式显示
                this.dispModeButton.setText(this.context.getString(R.string.lbTextmode));
            }
            // The send-encoding label follows sendHex, while the display label above follows
            // hexMode.
            if (this.itemPopup.boundClient.sendHex)//十六进制编码
            {
                this.sendModeButton.setText(this.context.getString(R.string.lbHexmode));
            }
            else
            {//文本编码
                this.sendModeButton.setText(this.context.getString(R.string.lbTextmode));
            }
            // When compareEnabled is set, opening the popup resets the working mode to 0. This
            // must run before the label is chosen, or the label would show the old mode.
            if(itemPopup.boundClient.compareEnabled)
            {//默认无模式
                itemPopup.boundClient.state=0;
            }
            if (this.itemPopup.boundClient.state == 0)//设置“无模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbNonemode));
            }
            else if (this.itemPopup.boundClient.state == 1)//设置“自动模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbAutomode));
            }
            else//设置“透传模式”
            {
                this.feedModeButton.setText(this.context.getString(R.string.lbTrans));
            }
            this.ipPortView.setText("ip:" + this.itemPopup.boundClient.address + "  port:" + this.itemPopup.boundClient.port);
        }
    }

}
