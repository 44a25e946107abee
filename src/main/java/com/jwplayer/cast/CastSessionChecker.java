/*
 * Reports whether the controller's Cast context has a current session that is connected; a missing
 * session manager, a missing session or a disconnected session all count as no active session.
 */
package com.jwplayer.cast;

import com.google.android.gms.cast.framework.CastSession;

public final class CastSessionChecker {

    public NativeCastProvider channel;
    public CastController controller;

    public CastSessionChecker(NativeCastProvider channel, CastController castController) {
        this.channel = channel;
        this.controller = castController;
    }

    public final boolean hasActiveSession() {

        CastController castController = this.controller;
        CastSession castSession = castController.castContext.getSessionManager() == null ? null :
                castController.castContext.getSessionManager().getCurrentCastSession();
        return castSession != null && !castSession.isDisconnected();
    }
}
