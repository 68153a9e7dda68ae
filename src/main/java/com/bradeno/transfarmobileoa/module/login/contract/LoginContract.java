/*
 * Declares the view the login presenter reads credentials from and then notifies with either an
 * error message or the logged-in User.
 */
package com.bradeno.transfarmobileoa.module.login.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.login.bean.User;

public class LoginContract {
    public interface LoginView extends BaseView {
        String getAccount();
        String getPassword();
        void showError(String error);
        void onLoginSuccess(User user);
    }
}
