/*
 * Runs a live RTMP broadcast, joins its chat room and times the show until it ends by hand or by
 * the clock. onCreate checks the intent extras, starts streaming and asks StreamPresenter for the
 * task, whose answer arrives in showLiveTask and joins the chat group. onStreamingConnected starts
 * the chat presenter and a one-second timer; disconnects and pauses stop both, and reconnects or
 * resumes restart them. The timer compares elapsedSeconds with the task length and ends the show
 * through finishLive, which shares endLiveSession with onDestroy. The liveEnded flag decides
 * whether onLiveStopped fetches statistics for the finish screen.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.presenter.live.LiveChatPresenter;
import app.valrelin.view.liveShow.CustomerInfoDialog;

import com.blankj.utilcode.util.BarUtils;
import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.dialog.ConfirmDialog;
import com.u1city.module.common.Logger;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.event.ChatRoomMessageEvent;
import com.u1city.rongcloud.listener.LiveMessageListener;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import io.rong.imlib.model.Message;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class LiveShowStreamingActivity extends StreamingBaseActivity
		implements LiveChatPresenter.Listener, StreamOptionsPopup.OptionsListener, StreamContract.View {

	private static final String TAG = LiveShowStreamingActivity.class.getSimpleName();

	public static final String LIVE_BEAN_EXTRA = "EXTRA_LIVE_BEAN";
	public static final String RTMP_BEAN_EXTRA = "EXTRA_RTMP_BEAN";
	public static final String LIVE_WATER_MARK_EXTRA = "EXTRA_LIVE_WATER_MARK";

	private Context context;
	private LiveTaskBean liveTask;
	private RTMPPublishBean publishBean;
	private String liveId;
	private String waterMark;

	private int elapsedSeconds;
	private int audienceCount;
	private int previousLiveHour;
	private TextView countDownView;

	private LiveShowStreamingView streamingView;
	private CustomerInfoDialog customerInfoDialog;
	private LiveShowLoadingView loadingView;
	private LiveShowFinishView finishView;

	private ConfirmDialog exitDialog;
	private Subscription timerSubscription;
	private boolean liveEnded;
	private String lastSenderId;

	private StreamPresenter streamPresenter;
	private LiveChatPresenter chatPresenter;
	private boolean chatPaused;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// parseIntentData returns true on failure, so setup runs only when all extras are usable;
		// otherwise the activity closes at once.
		if (!parseIntentData()) {
			BarUtils.setStatusBarVisibility(this, false);
			EventBus.getDefault().register(this);
			initViews();
			initStreaming(publishBean.getRtmpPublishUrl(), 0, waterMark);
			// Applies the face-beauty level stored in AppSettings once streaming has been
			// initialised.
			onLevelSelected(AppSettings.getFbLevel());
			streamPresenter = new StreamPresenter(this, this);
			// The answer comes back through showLiveTask, which stores the task and joins the chat
			// room.
			streamPresenter.fetchTask(liveId);
			if (!NetworkUtils.isWifi(this)) {
				ToastUtils.show(context, "当前为4G流量播放");
			}
		} else {
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String event) {
		// A successful kick-out is broadcast as a type 9 message carrying lastSenderId, the sender
		// last opened through showCustomMessage.
		if ("KickOutSuccess".equalsIgnoreCase(event)) {
			streamingView.showKickOutSuccess("已将此人踢出直播间");
			CustomizeLiveMsg liveMsg = new CustomizeLiveMsg();
			liveMsg.setMessageType(9);
			liveMsg.setBannedId(lastSenderId);
			RongCloudManager.getInstance().sendMessage(liveMsg);
		} else if ("ShareCopy".equalsIgnoreCase(event)) {
			streamingView.showKickOutSuccess("复制链接成功，快去分享吧");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ChatRoomMessageEvent event) {
		Message message = event.getMessage();
		// Only CustomizeLiveMsg messages whose target is this stream's group are handled; messages
		// for other rooms are dropped, and so is every message while publishBean is null.
		if (message != null && publishBean != null) {
			if (message.getContent() instanceof CustomizeLiveMsg
					&& !StringUtils2.isEmpty(message.getTargetId())
					&& message.getTargetId().equals(publishBean.getGroupId())) {
				handleLiveMessage((CustomizeLiveMsg) message.getContent());
			}
		}
	}

	/**
	 * Returns true when the extras are unusable. Checks run in order and the first failure shows
	 * its toast and stops. On success it copies bitrate, frame rate and size into the streaming
	 * profile and sets a preference flag that onDestroy clears.
	 */
	private boolean parseIntentData() {
		boolean failed = false;
		Intent intent = getIntent();
		liveTask = (LiveTaskBean) intent.getSerializableExtra(LIVE_BEAN_EXTRA);
		publishBean = (RTMPPublishBean) intent.getSerializableExtra(RTMP_BEAN_EXTRA);
		waterMark = intent.getStringExtra(LIVE_WATER_MARK_EXTRA);
		if (publishBean == null) {
			ToastUtils.show(context, "直播推流数据为空");
			failed = true;
		} else if (StringUtils2.isEmpty(publishBean.getRtmpPublishUrl())) {
			ToastUtils.show(context, "直播推流地址错误");
			failed = true;
		} else if (liveTask == null) {
			ToastUtils.show(context, "直播详情数据为空");
			failed = true;
		} else {
			liveId = String.valueOf(liveTask.getLiveId());
			if (StringUtils2.isEmpty(liveId)) {
				ToastUtils.show(context, "直播id错误");
				failed = true;
			} else {
				StreamingProfileBean profileBean = new StreamingProfileBean();
				profileBean.setBitRate(publishBean.getBitRate());
				profileBean.setFrameRate(publishBean.getFrameRate());
				profileBean.setVideoHeight(publishBean.getVideoHeight());
				profileBean.setVideoWidth(publishBean.getVideoWidth());
				setStreamingProfile(profileBean);
				PrefsUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", true);
			}
		}
		return failed;
	}

	private void initViews() {
		streamingView = new LiveShowStreamingView(this, this);
		attachView(R.id.container, streamingView);
		loadingView = new LiveShowLoadingView(this);
		loadingView.setLoadingText("正在进入直播...");
		attachView(R.id.loading_container, loadingView);
	}

	/**
	 * Joins only when the chat manager is not already in this group, so later task fetches (the
	 * refreshes at five and one minute left) don't join again. The nickname falls back from the
	 * anchor nick to the guider's nick, name and mobile, then to a fixed placeholder.
	 */
	private void joinChatGroup() {
		if (!publishBean.getGroupId().equals(RongCloudManager.getInstance().getGroupId())) {
			String userNick = liveTask.getAnchorNick();
			if (StringUtils2.isEmpty(userNick)) userNick = AppSettings.currentGuider.getUserNick();
			if (StringUtils2.isEmpty(userNick)) userNick = AppSettings.currentGuider.getCustomerName();
			if (StringUtils2.isEmpty(userNick)) userNick = AppSettings.currentGuider.getMobile();
			if (StringUtils2.isEmpty(userNick)) userNick = "神秘人";
			String avatarUrl = liveTask.getAnchorLogoUrl();
			if (StringUtils2.isEmpty(avatarUrl)) avatarUrl = AppSettings.currentGuider.getGuiderLogo();

			RongCloudManager.getInstance().joinGroup(this, publishBean.getGroupId(), true);
			RongCloudManager.getInstance().setUserInfo(StringUtils2.sanitize(userNick),
					avatarUrl, String.valueOf(AppSettings.currentGuider.getGuiderId()), 1, -1, "");
			RongCloudManager.getInstance().setLiveMessageListener(new LiveMessageListener() {
				@Override
				public void onMessage(CustomizeLiveMsg liveMsg, boolean isOffline) {
					handleLiveMessage(liveMsg);
				}

				@Override
				public void onCompleted() {

				}
			});
		}
	}

	/**
	 * Dispatches by message type. Type 1 adds one viewer, for example 20 from the server becomes
	 * 21; type 10 removes one. Types 2 to 5, 9 and 11 are ignored, including the type 11 this
	 * activity sends when it ends. Type 0 and unknown types go to the chat list.
	 */
	private void handleLiveMessage(CustomizeLiveMsg liveMsg) {
		Logger.info(TAG, liveMsg.toString());
		switch (liveMsg.getMessageType()) {
			case 0:
				streamingView.addChatMsg(liveMsg);
				break;
			case 1:
				audienceCount += 1;
				streamingView.getTopView().setAudienceNum(audienceCount);
				if (liveMsg.isOwnMember()) {
					streamingView.showCustomerEnter(liveMsg.getLevel(), liveMsg.getNick());
				}
				streamingView.addChatMsg(liveMsg);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 9:
			case 11:
				break;
			case 10:
				audienceCount -= 1;
				streamingView.getTopView().setAudienceNum(audienceCount);
				break;
			default:
				streamingView.addChatMsg(liveMsg);
				break;
		}
	}

	private void startTimer() {
		// Starts a timer only when none is running, so repeated connects or publish answers never
		// stack two intervals. Each new timer also calls publishStream.
		if (timerSubscription == null
				|| timerSubscription.isUnsubscribed()) {
			streamPresenter.publishStream(liveId);
			// The first tick comes one second after subscribing; ticks are observed on the main
			// thread so the view updates in onNext touch the UI there.
			timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Long>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable throwable) {

						}

						@Override
						public void onNext(Long aLong) {
							// elapsedSeconds is not reset when the timer stops, so a restarted
							// timer keeps counting from where it was unless showPublishInfo
							// overwrites it.
							elapsedSeconds += 1;
							if (streamingView != null) {
								streamingView.getTopView().setElapsedTime(elapsedSeconds);
							}

							// Example with a task length of 30: at 1500 seconds, 30 − 25 = 5 and
							// 1500 % 60 = 0, so this fires exactly once, refreshes the task and
							// shows a one-minute notice.
							if (isCountDownDue(5)) {
								/** To refresh live detail */
								streamPresenter.fetchTask(liveId);
								streamingView.getTopView().showNotice("直播将于5分钟后结束", 60);
							}
							// At 1740 seconds, 30 − 29 = 1, so the task is refetched once more to
							// catch an extension.
							if (isCountDownDue(1)) {
								streamPresenter.fetchTask(liveId);
							}

							if (liveTask != null) {
								// The task length is multiplied by 60 to get seconds: 30 gives
								// 1800.
								int seconds = liveTask.getLiveHourInt() * 60;

								// With 1800, the auto-end notice appears at 1790 seconds.
								if (elapsedSeconds + 10 == seconds) {
									streamingView.getTopView().showNotice("直播即将自动结束", 10);
								}

								// From 1790 to 1799 seconds this shows 10 down to 1.
								if (elapsedSeconds + 10 > seconds && elapsedSeconds < seconds) {
									showCountDown(seconds - elapsedSeconds);
								}
								// At 1800 seconds or later the countdown is hidden and the show
								// ends automatically, which also stops this timer.
								if (elapsedSeconds >= seconds) {
									if (countDownView != null) {
										countDownView.setVisibility(View.GONE);
									}
									finishLive(true);
								}
							}
						}
					});
		}
	}

	private void stopTimer() {
		if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
			timerSubscription.unsubscribe();
		}
	}

	/**
	 * Uses integer division of elapsed seconds into whole minutes, and only matches on the exact
	 * minute boundary.
	 */
	private boolean isCountDownDue(int minutes) {
		return liveTask != null
				&& liveTask.getLiveHourInt() - (elapsedSeconds / 60) == minutes
				&& elapsedSeconds % 60 == 0;
	}

	private void showCountDown(int number) {
		// The view is looked up and made visible once; later calls only change its text.
		if (countDownView == null) {
			countDownView = (TextView) findViewById(R.id.count_down_tv);
			countDownView.setVisibility(View.VISIBLE);
		}
		countDownView.setText(String.valueOf(number));
	}

	@Override
	public void showCustomMessage(CustomizeLiveMsg liveMsg) {
		// Type 5 messages never open the dialog. Sender type 0 shows the customer by sender id,
		// type 1 shows it with a null id, and any other type shows a visitor by nick and avatar.
		if (liveMsg != null && liveMsg.getMessageType() != 5) {
			lastSenderId = liveMsg.getSenderId();
			if (customerInfoDialog == null)
				customerInfoDialog = new CustomerInfoDialog(this);
			if (liveMsg.getSenderType() == 0) {
				customerInfoDialog.showCustomer(liveMsg.getSenderId(), liveId);
			} else if (liveMsg.getSenderType() == 1) {
				customerInfoDialog.showCustomer(null, liveId);
			} else {
				customerInfoDialog.showVisitor(liveMsg.getNick(), liveMsg.getAvatar());
			}
		}
	}

	/**
	 * The dialog is built on first use and reused; show is skipped while it is already visible.
	 */
	public void showExitDialog() {
		if (exitDialog == null) {
			exitDialog = new ConfirmDialog(this);
			exitDialog.setLeftText("继续直播");
			exitDialog.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					exitDialog.dismiss();
				}
			});
			exitDialog.setRightText("关闭直播");
			exitDialog.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The chat presenter is destroyed before the stream is closed and the session
					// ended, and the field is nulled so onDestroy doesn't destroy it again.
					exitDialog.dismiss();
					if (chatPresenter != null) {
						chatPresenter.destroy();
						chatPresenter = null;
					}
					closeStreaming();
					finishLive(false);
				}
			});
			TextView customTv = new TextView(this);
			customTv.setTextSize(15);
			customTv.setTextColor(getResources().getColor(R.color.dark_text_color));
			customTv.setText("是否结束当前直播？");
			customTv.setGravity(Gravity.CENTER);
			customTv.setLayoutParams(
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							DensityUtils.dp2px(this, 92)));
			exitDialog.setCustomView(customTv);
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	/**
	 * liveEnded records an automatic end so onLiveStopped fetches statistics for the finish view.
	 * A manual end finishes the activity instead.
	 */
	private void finishLive(boolean isAuto) {
		liveEnded = isAuto;
		endLiveSession();
		if (isAuto) {
			// The finish view is attached once, over the loading container.
			if (finishView == null) {
				finishView = new LiveShowFinishView(this);
				attachView(R.id.loading_container, finishView);
			}
			finishView.setLiveId(liveId);
		} else {
			finish();
		}
	}

	/**
	 * Stops the stream and preview, then marks the activity stopped; onDestroy checks that mark so
	 * a session that has ended is not ended twice. It then tells the chat room with a type 11
	 * message and reports the stop to the server.
	 */
	private void endLiveSession() {
		stopStreaming();
		stopCameraPreview();
		setStopped(true);
		stopTimer();
		CustomizeLiveMsg liveMsg = new CustomizeLiveMsg();
		liveMsg.setMessageType(11);
		RongCloudManager.getInstance().sendMessage(liveMsg);
		streamPresenter.stopLive(liveId);
	}

	@Override
	protected void onStreamingShutdown() {
	}

	@Override
	protected void onStreamingConnected() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The chat presenter is created on the first connection only; later connections
				// restart the chat that a disconnect or pause stopped.
				if (chatPresenter == null) {
					chatPresenter = new LiveChatPresenter(LiveShowStreamingActivity.this, LiveShowStreamingActivity.this);
					chatPresenter.start(AppSettings.currentGuider.getBusinessId(), liveId);
				} else {
					restartPausedChat();
				}
			}
		});
		startTimer();
	}

	@Override
	protected void onStreamingDisconnected() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The loading view switches to a reconnecting message and shows the cover image
				// while the stream is down.
				if (loadingView != null) {
					loadingView.setLoadingText("网络异常，重连中...");
					if (liveTask != null) {
						loadingView.setCoverUrl(liveTask.getLivePicUrl());
					}
				}
				// Chat and timer are stopped together so neither runs while the stream is down;
				// chatPaused lets a reconnect or resume start the chat again.
				if (chatPresenter != null) {
					chatPresenter.stop();
					chatPaused = true;
				}
				stopTimer();
			}
		});
	}

	@Override
	protected void onPreviewSizeChanged(Camera.Size previewSize) {
	}

	@Override
	protected void onFlashLightChanged(boolean enabled) {
	}

	@Override
	public void onCameraToggled() {
		switchCamera();
	}

	@Override
	public void onLevelSelected(int level) {
		setFaceBeautyLevel(level);
	}

	@Override
	public void onLightToggled() {
		toggleFlashLight();
	}

	@Override
	public void showLiveTask(LiveTaskBean taskBean) {
		if (taskBean == null) {
			ToastUtils.show(context, "直播任务详情数据为空");
		} else {
			liveTask = taskBean;
			AppSettings.saveErrorLiveShow(taskBean);
			// The audience count is reset to the server's number on every task fetch, and join and
			// leave messages adjust it from there.
			audienceCount = NumberUtil.toInt(taskBean.getAudienceNum());

			if (loadingView != null && loadingView.isShown()) {
				loadingView.setCoverUrl(taskBean.getLivePicUrl());
			}
			if (streamingView != null) {
				streamingView.setLiveDetail(taskBean);
			}
			// previousLiveHour is 0 until the first fetch, so no notice appears then. If a refetch
			// raises the length from 30 to 40, it shows a notice of 10 extra minutes, and the
			// timer's end point moves to 2400 seconds.
			if (previousLiveHour != 0 && taskBean.getLiveHourInt() > previousLiveHour) {
				streamingView.getTopView().showNotice("直播延长" + (taskBean.getLiveHourInt() - previousLiveHour) + "分钟", 10);
			}
			previousLiveHour = taskBean.getLiveHourInt();

			// Called on every fetch; joinChatGroup skips the join when already in the group.
			joinChatGroup();
		}
	}

	@Override
	public void showPublishInfo(RTMPPublishBean publishBean) {
		if (publishBean != null) {
			this.publishBean = publishBean;
			// Takes the elapsed time from the server. If a timer is already running, startTimer
			// does nothing and only the count jumps.
			elapsedSeconds = publishBean.getLiveSeconds();

			startTimer();
		}
	}

	@Override
	public void showStatistics(LiveShowStatisticBean statistics) {
		if (statistics != null && finishView != null) {
			finishView.setData(statistics);
		}
	}

	@Override
	public void onLiveStopped() {
		// Statistics are fetched only after an automatic end; a manual end has already finished
		// the activity.
		if (liveEnded) {
			streamPresenter.fetchStatistics(liveId);
		}
	}

	@Override
	public void onMessageSent(String modifiedMsg) {

	}

	@Override
	public String getStreamId() {
		return liveId;
	}

	@Override
	public LiveTaskBean getCurrentTask() {
		return liveTask;
	}

	@Override
	public void hideLoading() {
		showExitDialog();
	}

	@Override
	public void onExitClicked() {
		showExitDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back is always consumed: it only closes an open reply panel and never leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (streamingView != null
					&& streamingView.getBottomView() != null
					&& streamingView.getBottomView().isReplyShown()) {
				streamingView.getBottomView().setReplyVisibility(View.GONE);
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResumeLive() {
		// Hides the loading view, then restarts the paused chat and the timer.
		if (loadingView != null) {
			loadingView.hide();
		}
		restartPausedChat();
		startTimer();
	}

	/** Starts the chat stopped by a pause or a lost stream again. */
	private void restartPausedChat() {
		if (chatPresenter != null && chatPaused) {
			// Cleared first: start calls back onResumeLive, which would start it again.
			chatPaused = false;
			chatPresenter.start(AppSettings.currentGuider.getBusinessId(), liveId);
		}
	}

	@Override
	public void onPauseLive() {
		// The chat is stopped and marked paused so onResumeLive or a reconnect can restart it; the
		// timer keeps its elapsed count.
		if (chatPresenter != null) {
			chatPresenter.stop();
			chatPaused = true;
		}
		stopTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** End the session if it is still running */
		if (!isStopped() && streamPresenter != null) {
			endLiveSession();
		}
		if (chatPresenter != null) {
			chatPresenter.destroy();
			chatPresenter = null;
		}
		// Leaves the chat group and clears the streaming flag set in parseIntentData.
		RongCloudManager.getInstance()
				.quitGroup();
		PrefsUtils.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", false);
		// Unregisters from EventBus, which onCreate registered only on the success path.
		EventBus.getDefault().unregister(this);
		if (streamPresenter != null) {
			streamPresenter.detachView();
			streamPresenter = null;
		}
		if (loadingView != null) {
			loadingView.release();
			loadingView = null;
		}
		if (streamingView != null) {
			streamingView.release();
			streamingView = null;
		}
		if (finishView != null) {
			finishView.release();
			finishView = null;
		}
	}
}
