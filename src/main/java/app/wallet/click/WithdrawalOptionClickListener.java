/*
 * Handles taps on withdrawal options. It only checks that the item is non-null, throwing if it is
 * null, and takes no other action.
 */
package app.wallet.click;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.model.beans.WithdrawalOption;
import welvonix.app.kilowatt.ui.BaseRecyclerViewAdapter;

import org.jetbrains.annotations.NotNull;

public final class WithdrawalOptionClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<WithdrawalOption> {
  @Override
  public void onItemClick(@NotNull WithdrawalOption item, int position) { Intrinsics.checkNotNullParameter(item, "item"); }
}
