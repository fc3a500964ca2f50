/*
 * Binds the four text fields and the sign-up button of RegistrationPage by resource id, in the
 * same way as the other generated binders. bind fills the five fields, and the returned unbinder
 * nulls the same five once. A view that is missing or of the wrong class stops binding with an
 * exception naming the field.
 */
package com.dorlevex.joe.lblfantasy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RegistrationPage$$ViewBinder<T extends RegistrationPage> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups, so it is returned only when all five views are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.userTextField, "field 'mUserTextField'");
    target.mUserTextField = finder.castView(view, R.id.userTextField, "field 'mUserTextField'");
    view = finder.findRequiredView(source, R.id.emailTextField, "field 'mEmailTextField'");
    target.mEmailTextField = finder.castView(view, R.id.emailTextField, "field 'mEmailTextField'");
    view = finder.findRequiredView(source, R.id.passwordTextField, "field 'mPasswordTextField'");
    target.mPasswordTextField = finder.castView(view, R.id.passwordTextField, "field 'mPasswordTextField'");
    view = finder.findRequiredView(source, R.id.confirmTextField, "field 'mConfirmTextField'");
    target.mConfirmTextField = finder.castView(view, R.id.confirmTextField, "field 'mConfirmTextField'");
    view = finder.findRequiredView(source, R.id.signUpButton, "field 'mSignUpButton'");
    target.mSignUpButton = finder.castView(view, R.id.signUpButton, "field 'mSignUpButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind; after that, it throws on any further unbind call.
   */
  protected static class InnerUnbinder<T extends RegistrationPage> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors the five assignments in bind. Keep both lists the same when adding a field.
     */
    protected void unbind(T target) {
      target.mUserTextField = null;
      target.mEmailTextField = null;
      target.mPasswordTextField = null;
      target.mConfirmTextField = null;
      target.mSignUpButton = null;
    }
  }
}
