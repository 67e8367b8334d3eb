// Stand-in for the identity SDK core (com.lorritor.api): the view a picture compare reports to.
package com.lorritor.api;

public class AuthPresenter {

    public interface IView {
        void setProgress(String str);

        void hideProgress();

        void optionBack(int code, String result);
    }
}
