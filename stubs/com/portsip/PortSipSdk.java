// Stand-in for the VoIP engine SDK, written from its callers in this project. The engine and its
// audio/video devices are not available, so this is no SIP stack: it keeps the event listener,
// hands out session ids and answers 0 (the engine's success) for the rest. The licence check
// stays in force: setLicenseKey refuses every key with -60086.
package com.portsip;

import android.content.Context;

public class PortSipSdk {

    private OnPortSIPEvent listener;
    private long lastSessionId = 0;

    /**
     * The listener is stored here but never called, so no registration or call events reach the
     * app, unlike the real SDK, which reports them through this listener.
     */
    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        this.listener = listener;
    }

    public void CreateCallManager(Context context) {
    }

    public int initialize(int transport, int logLevel, String logPath, int maxLines,
                          String agent, int audioDeviceLayer, int videoDeviceLayer) {
        return 0;
    }

    public int setLicenseKey(String key) {
        return -60086;
    }

    public int setUser(String userName, String outboundServer, String displayName,
                       String password, String localIP, int localSipPort, String authName,
                       String sipServer, int sipServerPort, String userDomain, int outboundServerPort,
                       String stunServer, int stunServerPort) {
        return 0;
    }

    public int registerServer(int expires, int retryTimes) {
        return 0;
    }

    public boolean isAudioCodecEmpty() {
        return false;
    }

    public void setMicVolume(int volume) {
    }

    public void setSpeakerVolume(int volume) {
    }

    public void setLoudspeakerStatus(boolean enable) {
    }

    /**
     * No call is placed here; this only returns the next id (1, then 2, and so on), whereas the
     * real SDK sends an invitation.
     */
    public synchronized long call(String callee, boolean sendSdp, boolean videoCall) {
        return ++lastSessionId;
    }

    public int answerCall(long sessionId, boolean videoCall) {
        return 0;
    }

    public int rejectCall(long sessionId, int code) {
        return 0;
    }

    public int hangUp(long sessionId) {
        return 0;
    }

    public int hold(long sessionId) {
        return 0;
    }

    public int unHold(long sessionId) {
        return 0;
    }

    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
                           boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        return 0;
    }

    public int sendDtmf(long sessionId, int method, int code, int duration, boolean playTone) {
        return 0;
    }

    public int joinToConference(long sessionId) {
        return 0;
    }

    public int sendVideo(long sessionId, boolean send) {
        return 0;
    }

    public int rejectRefer(long referId) {
        return 0;
    }

    public synchronized long acceptRefer(long referId, String referSignaling) {
        return ++lastSessionId;
    }

    public int presenceAcceptSubscribe(long subscribeId) {
        return 0;
    }

    public int presenceRejectSubscribe(long subscribeId) {
        return 0;
    }

    public int presenceOnline(long subscribeId, String stateText) {
        return 0;
    }

    public int presenceSubscribeContact(String contact, String subject) {
        return 0;
    }
}
