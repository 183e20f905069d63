/*
 * Collects a Kotlin flow of EventDialogInfo values and hands each one to PopupDialogManager,
 * together with the page and fragment manager fixed at construction. emit runs once per emitted
 * value, in emission order. It returns Unit straight away, so the collector never suspends.
 */
package app.config;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import welvonix.app.kilowatt.model.beans.AppPopupWindowPage;
import welvonix.app.kilowatt.model.beans.EventDialogInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventDialogCollector implements FlowCollector {
  public final AppPopupWindowPage page;
  
  public final FragmentManager fragmentManager;
  
  public EventDialogCollector(AppPopupWindowPage page, FragmentManager fragmentManager) {
    this.page = page;
    this.fragmentManager = fragmentManager;
  }
  
  @Override
  @Nullable
  public Object emit(Object value, @NotNull Continuation completion) {
    // The cast holds only while the flow emits EventDialogInfo. Any other value type throws
    // ClassCastException here.
    EventDialogInfo info = (EventDialogInfo)value;
    PopupDialogManager.INSTANCE.showDialog(this.page, this.fragmentManager, info);
    return Unit.INSTANCE;
  }
}
