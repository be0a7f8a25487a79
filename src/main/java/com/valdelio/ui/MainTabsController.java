/*
 * Builds and connects the app's four tabs. The constructor loads compare tasks from compare.xml,
 * creates one connection manager per tab type plus a panel for each, and restores saved addresses
 * and ports from the "system" preferences. It then builds each panel's popups, registers the tabs
 * and listeners, sets up the shared history lists and task dialog, and starts the help screen on
 * first run. saveSettings writes the same preference keys back, and currentTabPanel maps the
 * selected tab index to its panel.
 */
package com.valdelio.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.valdelio.about.HelpActivity;
import com.valdelio.compare.TaskXmlFile;
import com.valdelio.connection.HistoryDialog;
import com.valdelio.dialogs.MainMenu;
import com.valdelio.dialogs.TaskListSelDialog;
import com.valdelio.tcpudp.NoOpTcpServer;
import com.valdelio.tcpudp.NoOpUdpServer;
import com.valdelio.tcpudp.R;
import com.valdelio.tcpudp.TcpServer;
import com.valdelio.tcpudp.UdpServer;
import com.valdelio.text.prefs.PrefsStringList;

import java.util.ArrayList;
import java.util.List;

/**
 * 主标签页控制器
 * 负责管理TCP/UDP客户端/服务器标签页、消息处理、历史记录对话框等
 */

public final class MainTabsController
{
    /*======= 历史记录相关 =======*/
    public static List savedCompares;  // 本地对比配置（保存在文件中）
    /**
     * Both lists are static, so each new controller replaces them for every reader.
     */
    public static List compareItems;   // 对比项列表（运行时使用）
    // 历史记录对话框
    HistoryDialog historyDialog;
    /*===========================*/

    /*======= UI组件 =======*/
    public MainMenu mainMenu;          // 主菜单视图
    private TabHost tabHost;             // 标签主机控件
    LinearLayout adContainer;         // 广告容器布局
    ServerPanel         udpServerTab;   // UDP服务器标签页
    public TcpClientPanel        tcpClientTab;   // TCP客户端标签页
    public UdpClientPanel    udpClientTab;   // UDP客户端标签页
    /*======================*/

    /*======= 连接/服务器实例 =======*/
    ServerPanel          tcpServerTab;   // TCP服务器标签页
    TcpServer                   tcpServer;  // TCP服务器连接

    UdpServer             udpServer;   // UDP服务器连接

    NoOpUdpServer              udpClientManager; // UDP客户端标签页所用连接
    NoOpTcpServer   tcpClientManager;// TCP客户端标签页所用连接
    /*===============================*/

    /*======= 消息处理和状态 =======*/
    final Handler handler = new MessageHandler(this);  // 消息处理器
    Context context;                        // 上下文引用
    /*=============================*/

    /**
     * 构造函数 - 初始化主标签页系统
     */
    public MainTabsController(TabActivity tabActivity){
        /*======= 初始化数据对比功能 =======*/
        this.context=tabActivity;
        // 从应用文件目录加载对比配置文件
        MainTabsController.savedCompares =
                TaskXmlFile.loadTasks(null,
                        this.context.getFilesDir().getAbsolutePath() + "/compare.xml");
        // compareItems is created empty before encodeCompareValues receives it together with
        // savedCompares.
        MainTabsController.compareItems = new ArrayList();
        TaskXmlFile.encodeCompareValues(savedCompares, compareItems);

        /*======= 创建4种不同类型的连接实例 =======*/
        this.tcpServer = new TcpServer(tabActivity, handler);          // TCP服务器
        this.udpServer = new UdpServer(tabActivity, handler);          // UDP服务器
        this.udpClientManager = new NoOpUdpServer(tabActivity, handler);           // 供UDP客户端标签页使用
        this.tcpClientManager = new NoOpTcpServer(tabActivity, handler);           // 供TCP客户端标签页使用

        /*======= 创建4个标签页面板 =======*/
        this.tcpServerTab = new ServerPanel(tabActivity, this.tcpServer);        // TCP服务器UI
        this.udpServerTab = new ServerPanel(tabActivity, this.udpServer);         // UDP服务器UI
        this.tcpClientTab = new TcpClientPanel(tabActivity, this.tcpClientManager);    // TCP客户端UI
        this.udpClientTab = new UdpClientPanel(tabActivity, this.udpClientManager); // UDP客户端UI

        /*======= 从共享配置文件加载各种参数 =======*/
        SharedPreferences prepFile = this.context.getSharedPreferences("system",Context.MODE_PRIVATE);
        // TCP客户端：默认服务器地址和端口
        this.tcpClientTab.ip = prepFile.getString("tcpClientIP", "192.168.1.100");
        this.tcpClientTab.port = prepFile.getInt("tcpClientPort", 5000);
        // UDP客户端：默认Peer地址和端口
        this.udpClientTab.ip = prepFile.getString("udpClientIP", "192.168.1.100");
        this.udpClientTab.port = prepFile.getInt("udpClientPort", 5001);
        // UDP服务器：监听端口
        this.udpServerTab.serverPort= prepFile.getInt("udpServerPort", 5001);
        // TCP服务器：监听端口
        this.tcpServerTab.serverPort = prepFile.getInt("tcpServerPort", 5000);
        // createPopups runs after the stored addresses and ports are assigned, so anything it reads
        // sees the saved values.
        this.tcpServerTab.createPopups();
        this.udpServerTab.createPopups();
        this.tcpClientTab.createPopups();
        this.udpClientTab.createPopups();


        /*======= 初始化标签页 ======*/
        //标签页控制类
        tabHost=tabActivity.getTabHost();
        // Tabs are added in the order TCPS, UDPS, TCPC, UDPC. currentTabPanel relies on these
        // positions 0 to 3, so reordering the tabs here means updating its switch.
        Resources res = tabActivity.getResources ();
        //标签页标题栏进行初始化设置
        tabHost.addTab(tabHost.newTabSpec("TCPS").setIndicator("tcp server ",res.getDrawable(R.drawable.servera)).setContent(this.tcpServerTab.getTabContentFactory()));
        tabHost.addTab(tabHost.newTabSpec("UDPS").setIndicator("udp server",res.getDrawable(R.drawable.serverb)).setContent(this.udpServerTab.getTabContentFactory()));
        tabHost.addTab(tabHost.newTabSpec("TCPC").setIndicator("tcp client",res.getDrawable(R.drawable.clienta)).setContent(this.tcpClientTab.getTabContentFactory()));
        tabHost.addTab(tabHost.newTabSpec("UDPC").setIndicator("udp client",res.getDrawable(R.drawable.clientb)).setContent(this.udpClientTab.getTabContentFactory()));
        // The first tab is selected before the tab-change listener is registered below, so this
        // initial selection does not reach TabChangeListener.
        tabHost.setCurrentTabByTag("TCPS");//默认第一页
        //广告容器
        this.adContainer = ((LinearLayout)tabActivity.findViewById(R.id.miniAdLinearLayout));
        // TabChangeListener reads this container's height. The layout must contain
        // miniAdLinearLayout, or this call fails with a null reference.
        this.adContainer.setOnHierarchyChangeListener(new ChildAddedListener(this));//添加布局监听
        tabHost.setOnTabChangedListener(new TabChangeListener(this));//添加切换标签页监听
        //主菜单视图显示
        this.mainMenu = new MainMenu(tabActivity);
        // mainMenu is built here, so showMainMenu creates one only if the public field has since
        // been cleared.
        this.mainMenu.setOnItemClickListener(new MenuItemClickListener(this));//添加菜单监听

        // 加载最近历史记录文件
        TabPanel.savedCommands = new PrefsStringList(this.context,"daily");
        // The keys "daily" and "histort" name the stored lists; changing them leaves earlier
        // history unread. Both lists are static on TabPanel and shared by all four panels.
        TabPanel.sendHistory= new PrefsStringList(this.context,"histort");
        // 创建对比任务选择对话框
        TabPanel.taskListDialog = new TaskListSelDialog(this.context);
        // taskListDialog must exist before its task list can take the click handler.
        TabPanel.taskListDialog.taskList.setItemClickListener(new ItemClickHandler(this));//注册点击事件

        // Reads the same "system" file as above. runonce is set and committed before the help
        // activity starts, so if the launch fails the error is only printed and the help screen is
        // not offered again.
        SharedPreferences sysFile = context.getSharedPreferences("system",Context.MODE_PRIVATE);
        boolean rused=sysFile.getBoolean("runonce",false);
        if(!rused)//没有运行过，启动帮助活动
        {
            SharedPreferences.Editor editor=sysFile.edit();
            editor.putBoolean("runonce",true);
            editor.commit();
            Intent intent = new Intent(context, HelpActivity.class);//获取帮助信息
            // The cast holds because context is the TabActivity passed to this constructor.
            try
            {
                ((Activity) context).startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示主菜单视图，必要时先创建
     */
    public final void showMainMenu()
    {
        if (this.mainMenu == null)
        {
            this.mainMenu = new MainMenu(this.context);
        }
        this.mainMenu.show();
    }

    /**
     * 保存应用设置到共享配置文件
     * 保存所有TCP/UDP客户端和服务器的IP和端口
     */
    public final void saveSettings(Context context){
        // The keys must match those read in the constructor, or saved values come back as
        // defaults. commit writes the file synchronously and returns a success flag, which is not
        // checked here.
        SharedPreferences prepFile = context.getSharedPreferences("system",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prepFile.edit();
        //TCP的客户端ip设置,UDP的客户端ip设置
        editor.putString("tcpClientIP",this.tcpClientTab.ip);
        editor.putString("udpClientIP",this.udpClientTab.ip);
        //TCP的客户端端口设置，udp的客户端端口设置
        editor.putInt("tcpClientPort",this.tcpClientTab.port);
        editor.putInt("udpClientPort",this.udpClientTab.port);
        //tcp服务端口设置,udp服务端口设置
        editor.putInt("tcpServerPort",this.tcpServerTab.serverPort);
        editor.putInt("udpServerPort",this.udpServerTab.serverPort);
        editor.commit();
    }

    /**
     * 显示发送历史记录对话框
     * 用户可以确定、添加、删除、清空历史记录
     */
    public final void showSendHistory() {
        // The dialog is created once and then reused. Each call still makes a new button listener,
        // sets all five buttons again and reloads sendHistory before showing.
        if(this.historyDialog==null)
        {
            this.historyDialog=new HistoryDialog(this.context);
        }
        HistoryButtonsListener buttonsListener = new HistoryButtonsListener(this);//创建按钮监听对象
        historyDialog.setButton(0,this.context.getString(R.string.lbOK),buttonsListener);//注册监听处理
        historyDialog.setButton(1,this.context.getString(R.string.lbAddTo),buttonsListener);
        historyDialog.setButton(2,this.context.getString(R.string.lbDel),buttonsListener);
        historyDialog.setButton(3,this.context.getString(R.string.lbClr),buttonsListener);
        historyDialog.setButton(4,this.context.getString(R.string.lbClose),buttonsListener);
        historyDialog.loadHistory(TabPanel.sendHistory);//加载发送历史记录
        historyDialog.showDialog();
    }

    /**
     * 获取当前活跃的标签页面板
     * 根据当前选中的标签页索引返回对应的TabPanel面板
     * @return 当前活跃标签页的TabPanel，如果没有则返回null
     */
    public final TabPanel currentTabPanel()
    {
        // Returns null for any index outside 0 to 3, for instance when getCurrentTab reports no
        // selection; TabChangeListener checks for this.
        int index = this.tabHost.getCurrentTab();//获取当前标签
        switch (index)
        {
            case 0:
                return this.tcpServerTab;
            case 1:
                return this.udpServerTab;//udp服务器
            case 2:
                return this.tcpClientTab;//tcp客户端
            case 3:
                return this.udpClientTab;//udp客户端
        }
        return null;
    }

}
