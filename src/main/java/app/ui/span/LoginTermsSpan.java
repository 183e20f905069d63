/*
 * Makes a stretch of login screen text a link that opens the terms address from AgreementUrls
 * through LinkNavigator, drawn in the given colour without an underline.
 */
package app.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.buding.gumpert.common.router.LinkNavigator;

import kotlin.jvm.internal.Intrinsics;

import welvonix.app.kilowatt.ui.account.login.LoginActivity;

import app.status.AgreementUrls;

import org.jetbrains.annotations.NotNull;

public final class LoginTermsSpan extends ClickableSpan {
    public final LoginActivity activity;
    public final int linkColor;

    public LoginTermsSpan(LoginActivity loginActivity, int linkColor) {
        this.activity = loginActivity;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(@NotNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The address is read at each click, not when the span is created.
        LinkNavigator.INSTANCE.open(this.activity, AgreementUrls.INSTANCE.getTermsUrl());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Runs whenever the text is drawn, replacing ClickableSpan's default link colour and
        // underline.
        ds.setColor(this.linkColor);
        ds.setUnderlineText(false);
    }
}
