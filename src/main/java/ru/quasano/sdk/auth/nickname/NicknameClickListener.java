package ru.quasano.sdk.auth.nickname;

import android.view.View;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.march.RuntimeViewModel;

public final class NicknameClickListener implements View.OnClickListener {

    public final NicknameFragment fragment;

    public NicknameClickListener(NicknameFragment nicknameFragment) {
        this.fragment = nicknameFragment;
    }

    @Override
    public final void onClick(View view) {
        RuntimeViewModel model = NicknameFragment.getViewModel(this.fragment);
        String accessToken = ((Config) this.fragment.configLazy.getValue()).getAccessToken();
        // A missing access token aborts the click with IllegalArgumentException, so Submit is
        // never sent without a token.
        if (accessToken == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        model.handleAction(new Nickname.Action.Submit(accessToken));
    }
}
