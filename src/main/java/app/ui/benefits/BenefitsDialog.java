/*
 * Shows a benefits notice as a dialog that is centred, spans the full screen width and closes on a
 * tap outside it or on the tv_know text view. onCreate inflates the layout first, then adjusts the
 * window, then wires the dismiss click, so the view lookup only happens after setContentView.
 */
package app.ui.benefits;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *
 *<p>
 *  福利、特权 弹窗提示框
 */

public final class BenefitsDialog extends Dialog
{
	public BenefitsDialog(@NotNull Context context) {
		super(context, R.style.DialogNoTranslucent);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	/**
	 * Static helper that the tv_know click lambda calls; it ignores the clicked view and just
	 * dismisses the given dialog.
	 */
	public static final void dismissOnClick(BenefitsDialog dialog, View view) {
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		dialog.dismiss();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_benefits_that);
		setCanceledOnTouchOutside(true);
		setupWindow();
		((TextView) findViewById(R.id.tv_know)).setOnClickListener(o -> BenefitsDialog.dismissOnClick(this, o));
	}

	/**
	 * Centres the dialog at full screen width with height fitted to content.
	 */
	private final void setupWindow()
	{
		Window window = getWindow();

		// Throws here if the dialog has no window, rather than failing later on a null.
		Intrinsics.checkNotNull(window);

		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
	}
}
