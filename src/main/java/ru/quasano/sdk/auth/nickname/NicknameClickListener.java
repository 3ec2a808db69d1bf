package ru.quasano.sdk.auth.nickname;

import android.view.View;

import ru.quasano.sdk.auth.march.RuntimeViewModel;

public final class NicknameClickListener implements View.OnClickListener {

    public final NicknameFragment fragment;

    public NicknameClickListener(NicknameFragment nicknameFragment) {
        this.fragment = nicknameFragment;
    }

    @Override
    public final void onClick(View view) {
        RuntimeViewModel model = NicknameFragment.getViewModel(this.fragment);
        String accessToken = this.fragment.configLazy.getValue().getAccessToken();
        // A missing access token goes on with Submit too; the screen then shows the failure.
        model.handleAction(new Nickname.Action.Submit(accessToken));
    }
}
