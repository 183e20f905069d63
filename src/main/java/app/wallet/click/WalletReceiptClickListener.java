/*
 * Handles taps on wallet record list items. A ReceiptRecord opens its target link through
 * LinkNavigator, using the receipt fragment's activity. Any other record type does nothing.
 */
package app.wallet.click;

import androidx.fragment.app.FragmentActivity;

import cn.buding.gumpert.common.router.LinkNavigator;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.model.beans.BaseWalletRecord;
import welvonix.app.kilowatt.model.beans.ReceiptRecord;
import welvonix.app.kilowatt.ui.BaseRecyclerViewAdapter;
import welvonix.app.kilowatt.ui.account.can.WalletRecordFragment;

import org.jetbrains.annotations.NotNull;

public final class WalletReceiptClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<BaseWalletRecord> {
  public final WalletRecordFragment.Receipt receipt;
  
  public WalletReceiptClickListener(WalletRecordFragment.Receipt receipt) { this.receipt = receipt; }
  
  @Override
  public void onItemClick(@NotNull BaseWalletRecord item, int position) {
    Intrinsics.checkNotNullParameter(item, "item");
    if (item instanceof ReceiptRecord) {
      FragmentActivity fragmentActivity = this.receipt.getActivity();
      // getActivity returns null once the fragment is detached. A tap arriving then is dropped
      // instead of navigating.
      if (fragmentActivity != null)
        LinkNavigator.INSTANCE.navigate(fragmentActivity, ((ReceiptRecord)item).getTarget()); 
    } 
  }
}
