/*
 * One listener serves all five history dialog buttons and tells them apart by view id. bn1 puts
 * the selection into the current tab's send box and closes the dialog. bn2 adds text to
 * savedCommands. bn3 deletes the selection, bn4 clears the list, and bn5 closes the dialog.
 */
package com.valdelio.ui;

import android.view.View;
import android.widget.Button;

import com.valdelio.dialogs.StringInputDialog;
import com.valdelio.tcpudp.MainActivity;
import com.valdelio.tcpudp.R;

/**
 * 弹窗按钮监听器
 * 处理历史记录对话框中的确定/添加到列表/删除/清空/关闭按钮点击事件
 */
final class HistoryButtonsListener
        implements View.OnClickListener
{

    private MainTabsController controller;

    HistoryButtonsListener(MainTabsController tabsController)
    {
        this.controller = tabsController;
    }

    @Override
    public final void onClick(View view)
    {
        // Buttons are identified by view id; unlisted ids are ignored.
        switch (view.getId())
        {
            default:
                break;
            case R.id.bn5:
                // Closes the dialog without touching the send box.
                this.controller.historyDialog.dismissDialog();//关闭
                break;
            case R.id.bn2: {
                // The label test applies only when the clicked view is a Button; any other view
                // with the id bn2 does nothing.
                if (view instanceof Button) {
                // bn2 has two roles chosen by its current label. If it reads lbAdd, it asks for
                // new text; otherwise it copies the selection. The comparison uses the localized
                // string text.
                if (((Button) view).getText().equals(this.controller.context.getString(R.string.lbAdd))) {
                    // The new text is stored later, by ListAddClickListener, and only when the
                    // input dialog's OK fires; this click only opens the dialog.
                    final StringInputDialog dialog = new StringInputDialog(this.controller.context);
                    dialog.setOkCallback(new ListAddClickListener(controller, dialog));
                    dialog.show();
                    //对话框
                } else {
                    //添加已选内容
                        String text = controller.historyDialog.getSelected();
                        // The selection goes into savedCommands, not into sendHistory, which this
                        // dialog lists.
                        TabPanel.savedCommands.add(text);//添加历史记录
                        MainActivity.showShortToast(this.controller.context
                                .getString(R.string.lbAddTo));
                }
            }
            break;
            }
            case R.id.bn3:{//删除
                // Removes both the list row and the matching entry of the loaded history. Nothing
                // happens when no row is selected.
                this.controller.historyDialog.removeSelected();//删除操作
                break;
            }
            case R.id.bn4:
                // Empties the list and whichever history was last loaded into the dialog.
                this.controller.historyDialog.clearAll();//清空操作
                break;
            case R.id.bn1:
            //确定：填入当前标签页的发送框后关闭对话框
                {
                    // getSelected returns null when no row is selected, and that value is passed
                    // to setText as it is.
                    String cmd = this.controller.historyDialog.getSelected();
                    // The text goes to whichever tab is current at click time, and then the dialog
                    // closes.
                    this.controller.currentTabPanel().sendText.setText(cmd);
                    this.controller.historyDialog.dismissDialog();
                    break;
                }
        }
    }
}
