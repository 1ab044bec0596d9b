/*
 * Plays short game sound effects from one shared SoundPool. The constructor loads every sample
 * once, keeps the returned sample IDs in static fields, reads the media volume once, and registers
 * a call-state listener that sets inCall. Each play method checks the user's sound setting and
 * isSoundAllowed, then plays its sample; any exception is reported through GameEvents instead of
 * being thrown. getInstance creates the manager on first use, and release tears down the pool and
 * the listener so the next getInstance starts over.
 */
package com.drarirel.tonkonline.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.socket.GameEvents;

import com.drarirel.tonkmultiplayer.R;

import java.util.List;

public class SoundManager implements
        SoundPool.OnLoadCompleteListener {
    public static SoundManager instance;
    /**
     * Static and shared; every play method reads it directly, so after release it is null until
     * getInstance builds a new pool.
     */
    public static SoundPool soundPool;
    /**
     * Sample IDs returned by SoundPool.load in the constructor, one per effect; they only mean
     * something to the pool that returned them.
     */
    static int spreadSound;
    static int cardPickSound;
    static int userTurnSound;
    static int buttonClickSound;
    static int magicCollectSound;
    static int miniGameWonSound;
    static int cardDealtSound;
    static int spinnerSound;
    static int gameLooseSound;
    static int alertSound;
    static int challengeSound;
    static int convertChipsSound;
    static int converterMachineSound;
    static int dailySpinSound;
    static int giveUpSound;
    static int hollywoodCardOpenSound;
    static int miniGameCardPickSound;
    static int missionCompleteSound;
    static int missionIncreaseSound;
    static int missionLossSound;
    static int missionTimerSound;
    static int multiplierDecreasedSound;
    static int multiplierIncreasedSound;
    static int playerCameSound;
    static int popUpSound;
    static int progressIncreasedSound;
    static int questClaimSound;
    static int stayMultiplierSound;
    static int themeBrokenSound;
    /**
     * Written by the call-state listener; isSoundAllowed refuses every sound while it is true.
     * Being static, it keeps its value across release.
     */
    public static boolean inCall = false;
    Context context;
    /**
     * Overwritten in the constructor with the music stream's level as a fraction of its maximum.
     */
    float volume = 0.99F;
    AudioManager audioManager;
    PhoneStateListener phoneStateListener;

    public SoundManager(Context context) {
        this.context = context;
        // At most two effects sound at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);

        // The callback is empty, so play calls are never held back until loading ends.
        soundPool.setOnLoadCompleteListener(this);

        spreadSound = soundPool.load(context, R.raw.spread, 1);
        cardPickSound = soundPool.load(context, R.raw.card_pick, 1);
        soundPool.load(context, R.raw.hit, 1);
        userTurnSound = soundPool.load(context, R.raw.userturn, 1);
        buttonClickSound = soundPool.load(context, R.raw.bclick, 1);
        magicCollectSound = soundPool.load(context, R.raw.magic_collect, 1);
        miniGameWonSound = soundPool.load(context, R.raw.minigame_won, 1);
        cardDealtSound = soundPool.load(context, R.raw.card_dealt, 1);
        spinnerSound = soundPool.load(context, R.raw.spinner, 1);
        gameLooseSound = soundPool.load(context, R.raw.loose, 1);
        soundPool.load(context, R.raw.notification_sound, 1);
        alertSound = soundPool.load(context, R.raw.alert, 1);
        challengeSound = soundPool.load(context, R.raw.chellange, 1);
        missionCompleteSound = soundPool.load(context, R.raw.mission_complete, 1);
        missionIncreaseSound = soundPool.load(context, R.raw.mission_increase, 1);
        missionLossSound = soundPool.load(context, R.raw.mission_loss, 1);
        missionTimerSound = soundPool.load(context, R.raw.mission_timer, 1);
        themeBrokenSound = soundPool.load(context, R.raw.spade_broken, 1);
        popUpSound = soundPool.load(context, R.raw.popupo, 1);

        converterMachineSound = soundPool.load(context, R.raw.converter_machin_start, 1);
        progressIncreasedSound = soundPool.load(context, R.raw.progress_increase, 1);
        convertChipsSound = soundPool.load(context, R.raw.convert_chips_sound, 1);
        hollywoodCardOpenSound = soundPool.load(context, R.raw.hollywood_card_open, 1);
        questClaimSound = soundPool.load(context, R.raw.quest_claim, 1);
        multiplierIncreasedSound = soundPool.load(context, R.raw.multiplier_increased, 1);
        multiplierDecreasedSound = soundPool.load(context, R.raw.multiplier_decrease, 1);
        stayMultiplierSound = soundPool.load(context, R.raw.stay_multiplier, 1);
        playerCameSound = soundPool.load(context, R.raw.search_complete, 1);
        giveUpSound = soundPool.load(context, R.raw.offer_come, 1);
        miniGameCardPickSound = soundPool.load(context, R.raw.minigame_card_pick, 1);
        dailySpinSound = soundPool.load(context, R.raw.daily_spin, 1);

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Read once here, e.g. level 9 of 15 gives 0.6; later changes to the device volume are not
        // picked up until a new manager is built.
        float actualVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume;


        // RINGING and OFFHOOK set inCall and IDLE clears it; any other state leaves it unchanged.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call: Pause music
                    Logger.log("state 1: Pause music");
                    inCall = true;
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    Logger.log("state 2: Pause music");
                    inCall = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    Logger.log("state 3: Pause music");
                    inCall = true;
                }
                super.onCallStateChanged(state, phoneNumber);
            }
        };
        // If registering throws a SecurityException it is only printed, and inCall then stays
        // false.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the manager when the instance or the pool is missing; release clears both, so the
     * next call builds a fresh pool and reloads every sample.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null || soundPool == null) {
            Logger.log(">>>SOUND null object malo");
            init(context);
        }
        return instance;
    }

    /**
     * Constructs only when no instance exists yet.
     */
    private static void init(Context context) {
        if (instance == null)
            instance = new SoundManager(context);
    }

    /**
     * Frees the pool and its samples. The next getInstance builds a new one.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
        // LISTEN_NONE unregisters the listener, so inCall stops changing.
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        // Clearing the statics lets getInstance build anew; play calls on this released object
        // meet a null pool, and their catch blocks report the resulting exception.
        soundPool = null;
        instance = null;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
    }

    /**
     * Sound is allowed only when no call is active, the ringer is neither silent nor vibrate, and
     * the top activity of the first running task belongs to this app's package; otherwise effects
     * stay silent.
     */
    private boolean isSoundAllowed(Context context) {
        if (inCall) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The task list is fetched before the ringer check but only read after it; if it is empty,
        // get(0) throws and the calling play method reports it.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Every play method follows this pattern: the preference is checked first, so isSoundAllowed
     * runs only when sound is on, and the sample plays once (loop 0) at priority 1, normal rate,
     * with the same left and right volume.
     */
    public void playMagicCollect() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(magicCollectSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            // The label string is what identifies the failing effect in the report.
            GameEvents.reportException(context, ">>>SOUND", "magicCollect", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the minigame_won resource.
     */
    public void playMiniGameWon() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(miniGameWonSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "miniGameWon", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the spread resource.
     */
    public void playSpread() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(spreadSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "spreadSound", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the userturn resource.
     */
    public void playUserTurn() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(userTurnSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "userTurn", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the alert resource.
     */
    public void playAlert() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(alertSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "AlertSound", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the chellange resource.
     */
    public void playChallenge() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(challengeSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "Chellange", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the convert_chips_sound resource.
     */
    public void playConvertChips() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(convertChipsSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "ConvertChips", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the converter_machin_start resource.
     */
    public void playConverterMachine() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(converterMachineSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "ConverterMachine", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the daily_spin resource.
     */
    public void playDailySpin() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(dailySpinSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MiniGameCardOpen", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the offer_come resource, not a resource named after giving up.
     */
    public void playGiveUp() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(giveUpSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "GiveUpSound", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the hollywood_card_open resource.
     */
    public void playHollywoodCardOpen() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(hollywoodCardOpenSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "HollywoodCardOpen", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the minigame_card_pick resource.
     */
    public void playMiniGameCardPick() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(miniGameCardPickSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MiniGameCardOpen", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the mission_complete resource.
     */
    public void playMissionComplete() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(missionCompleteSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MissionComplete", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the mission_increase resource.
     */
    public void playMissionIncrease() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(missionIncreaseSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MissionIncrease", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the mission_loss resource.
     */
    public void playMissionLoss() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(missionLossSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MissionLoss", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the mission_timer resource once; nothing here repeats it, so a ticking timer needs a
     * call per tick.
     */
    public void playMissionTimer() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(missionTimerSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MissionTimer", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the multiplier_decrease resource.
     */
    public void playMultiplierDecreased() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(multiplierDecreasedSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MultiplierDecreased", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the multiplier_increased resource.
     */
    public void playMultiplierIncreased() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(multiplierIncreasedSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "MultiplierIncreased", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the search_complete resource.
     */
    public void playPlayerCame() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(playerCameSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "PlayerCame", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the popupo resource.
     */
    public void playPopUp() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(popUpSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "PopUp", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the progress_increase resource.
     */
    public void playProgressIncreased() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(progressIncreasedSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "ProgressIncreased", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the quest_claim resource.
     */
    public void playQuestClaim() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(questClaimSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "QuestClaim", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the spinner resource once, without looping.
     */
    public void playSpinner() {
        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(spinnerSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "SpinerSound", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the stay_multiplier resource.
     */
    public void playStayMultiplier() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(stayMultiplierSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "StayMultiplier", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the spade_broken resource.
     */
    public void playThemeBroken() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(themeBrokenSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "ThemeBroken", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the bclick resource; this is likely the most frequent call, and each call runs the
     * full isSoundAllowed check.
     */
    public void playButtonClick() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(buttonClickSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "buttonClick", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the card_dealt resource.
     */
    public void playCardDealt() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(cardDealtSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "cardDealtSound", e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the card_pick resource.
     */
    public void playCardPick() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(cardPickSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "cardPickSound", e);

            e.printStackTrace();
        }
    }

    /**
     * Plays the loose resource.
     */
    public void playGameLoose() {

        try {
            if (PrefrenceManager.getSound() && isSoundAllowed(context))
                soundPool.play(gameLooseSound, volume, volume, 1, 0, 1f);
        } catch (Exception e) {
            GameEvents.reportException(context, ">>>SOUND", "gameLooseSound", e);
            e.printStackTrace();
        }
    }
}
