// Stand-in for the VoIP engine SDK's event listener, written from its callers in this project:
// the events MyApplication receives, with the same signatures. The engine itself is not available.
package com.portsip;

/**
 * Declares the engine's callbacks, one method for each SIP, media, presence, messaging and
 * voicemail event, and most of them carry the session id they concern. None has a default body, so
 * an implementer must supply every one, even for events it ignores.
 */
public interface OnPortSIPEvent {
    void onACTVTransferFailure(long sessionId, String reason, int code);
    void onACTVTransferSuccess(long sessionId);
    void onAudioRawCallback(long sessionId, int mediaType, byte[] data, int width, int height);
    void onInviteAnswered(long sessionId, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecNames, String videoCodecNames, boolean existsAudio, boolean existsVideo);
    void onInviteBeginingForward(String forwardTo);
    void onInviteClosed(long sessionId);
    void onInviteConnected(long sessionId);
    void onInviteFailure(long sessionId, String reason, int code);
    void onInviteIncoming(long sessionId, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo);
    void onInviteRinging(long sessionId, String audioCodecs, int statusCode);
    void onInviteSessionProgress(long sessionId, String audioCodecs, String videoCodecs, boolean existsEarlyMedia, boolean existsAudio, boolean existsVideo);
    void onInviteTrying(long sessionId);
    void onInviteUpdated(long sessionId, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo);
    void onPlayAudioFileFinished(long sessionId, String fileName);
    void onPlayVideoFileFinished(long sessionId);
    void onPresenceOffline(String fromDisplayName, String from);
    void onPresenceOnline(String fromDisplayName, String from, String stateText);
    void onPresenceRecvSubscribe(long subscribeId, String fromDisplayName, String from, String subject);
    void onReceivedRTPPacket(long sessionId, boolean isAudio, byte[] RTPPacket, int packetSize);
    void onReceivedRefer(long sessionId, long referId, String to, String from, String referSipMessage);
    void onReceivedSignaling(long sessionId, String message);
    void onRecvDtmfTone(long sessionId, int tone);
    void onRecvInfo(String info);
    void onRecvMessage(long sessionId, String mimeType, String subMimeType, byte[] messageData, int messageDataLenght);
    void onRecvOptions(String options);
    void onRecvOutOfDialogMessage(String fromDisplayName, String from, String toDisplayName, String to, String mimeType, String subMimeType, byte[] messageData, int messageLength);
    void onReferAccepted(long sessionId);
    void onReferRejected(long sessionId, String reason, int code);
    void onRegisterFailure(String reason, int code);
    void onRegisterSuccess(String statusText, int statusCode);
    void onRemoteHold(long sessionId);
    void onRemoteUnHold(long sessionId, String audioCodecs, String videoCodes, boolean existsAudio, boolean existsVideo);
    void onSendMessageFailure(long sessionId, long messageId, String reason, int code);
    void onSendMessageSuccess(long sessionId, long messageId);
    void onSendOutOfDialogMessageFailure(long messageId, String fromDisplayName, String from, String toDisplayName, String to, String reason, int code);
    void onSendOutOfDialogMessageSuccess(long messageId, String fromDisplayName, String from, String toDisplayName, String to);
    void onSendingRTPPacket(long sessionId, boolean isAudio, byte[] RTPPacket, int packetSize);
    void onSendingSignaling(long sessionId, String message);
    void onTransferRinging(long sessionId);
    void onTransferTrying(long sessionId);
    void onVideoRawCallback(long sessionId, int mediaType, int size, int width, byte[] data, int height);
    void onWaitingFaxMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount);
    void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount);
}
