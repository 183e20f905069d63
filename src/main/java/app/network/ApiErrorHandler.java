/*
 * Extends the base repository's error handling. After the parent builds the APIResult.Error, a
 * status of 1004 (StatusCodes.loginExpired) logs the user out. The same error is returned in both
 * cases.
 */
package app.network;

import app.status.StatusCodes;

import app.config.UserManager;

import cn.buding.gumpert.common.model.APIResult;

import common.core.data.BaseRepository;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class ApiErrorHandler extends BaseRepository {
  @Override
  @NotNull
  public APIResult.Error handleError(@NotNull Exception exception, @NotNull String errorMessage) throws IOException {
    Intrinsics.checkNotNullParameter(exception, "exception");
    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    APIResult.Error error = super.handleError(exception, errorMessage);
    // The logout runs before the error is returned, so the caller already sees a logged-out state.
    if (error.getException().getStatus() == StatusCodes.loginExpired)
      UserManager.INSTANCE.logout(); 
    return error;
  }
}
