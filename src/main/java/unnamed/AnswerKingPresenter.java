/*
 * Drives the answer-king fragment by loading the page, submitting answers and requesting red
 * packets, each through its own loader. Every success goes to a matching fragment show method and
 * every failure to fragment.onError. Each loader is created lazily on first use and then reused,
 * and all of them use the uid read once in the constructor. cancelAll cancels whichever loaders
 * exist.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.walk.plays.fragment.AnswerKingFragment;

public class AnswerKingPresenter {
    /**
     * Loader fields stay null until their first request. cancelAll skips null ones and never
     * clears them, so a later request reuses the cancelled instance.
     */
    private AnswerKingRequester answerLoader;
    private final AnswerKingFragment fragment;
    private AnswerKingPageListenerAdapter pageLoader;
    private AnswerKingRedCallback redPacketLoader;
    private AnswerKingRedPresenter redPacketSubmitter;
    /**
     * Read from UidManager once at construction; a uid change afterwards is not seen by this
     * presenter.
     */
    private final String uid;

    public AnswerKingPresenter(Context context, AnswerKingFragment fragment) {
        this.fragment = fragment;
        this.uid = UidManager.getInstance().loadUid();
    }

    /**
     * Each loader is cancelled on its own, and only if it was ever created, so the order does not
     * matter.
     */
    public void cancelAll() {
        AnswerKingPageListenerAdapter answerKingPageListenerAdapter = this.pageLoader;
        if (answerKingPageListenerAdapter != null) {
            answerKingPageListenerAdapter.cancelLoading();
        }
        AnswerKingRequester answerKingRequester = this.answerLoader;
        if (answerKingRequester != null) {
            answerKingRequester.cancel();
        }
        AnswerKingRedPresenter redPacketSubmitter = this.redPacketSubmitter;
        if (redPacketSubmitter != null) {
            redPacketSubmitter.cancel();
        }
        AnswerKingRedCallback answerKingRedCallback = this.redPacketLoader;
        if (answerKingRedCallback != null) {
            answerKingRedCallback.cancel();
        }
    }

    /**
     * isLoader picks the path: false sends through AnswerKingRedPresenter.requestKingRed, true through
     * AnswerKingRedCallback.load. Either way the result reaches showRedPacket or onError.
     */
    public void requestRedPacket(boolean isLoader) {
        if (!isLoader) {
            // Built only on the first call and reused afterwards, so the callback below is fixed
            // for the presenter's lifetime.
            if (this.redPacketSubmitter == null) {
                this.redPacketSubmitter = new AnswerKingRedPresenter(new ResultCallback<AnswerKingRedBean>() {
                    @Override
                    public void onFail(String errorMsg, int code) {
                        // Skipped when the presenter was built with a null fragment.
                        if (AnswerKingPresenter.this.fragment != null) {
                            AnswerKingPresenter.this.fragment.onError(code, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(AnswerKingRedBean data, int code) {
                        if (AnswerKingPresenter.this.fragment != null) {
                            AnswerKingPresenter.this.fragment.showRedPacket(data);
                        }
                    }
                });
            }
            this.redPacketSubmitter.requestKingRed(this.uid);
            return;
        }
        // Same lazy pattern as the submitter branch, but kept in a separate field, so each path
        // keeps its own instance.
        if (this.redPacketLoader == null) {
            this.redPacketLoader = new AnswerKingRedCallback(new ResultCallback<AnswerKingRedBean>() {
                @Override
                public void onFail(String msg, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess(AnswerKingRedBean data, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.showRedPacket(data);
                    }
                }
            });
        }
        this.redPacketLoader.load(this.uid);
    }

    /**
     * Sends uid, the id string and the answer text through AnswerKingRequester.requestAnswers; a
     * success reaches fragment.showAnswer.
     */
    public void requestAnswer(int id, String answer) {
        if (this.answerLoader == null) {
            this.answerLoader = new AnswerKingRequester(new ResultCallback<AnswerKingAnswerBean>() {
                @Override
                public void onFail(String msg, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess(AnswerKingAnswerBean data, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.showAnswer(data);
                    }
                }
            });
        }
        // The numeric id is sent as its decimal string; for example, id 12 becomes "12".
        this.answerLoader.requestAnswers(this.uid, "" + id, answer);
    }

    public void loadPage() {
        // Created on the first load; repeated loadPage calls reuse it and load again with the same
        // uid.
        if (this.pageLoader == null) {
            this.pageLoader = new AnswerKingPageListenerAdapter(new ResultCallback<AnswerKingPageBean>() {
                @Override
                public void onFail(String msg, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess(AnswerKingPageBean data, int code) {
                    if (AnswerKingPresenter.this.fragment != null) {
                        AnswerKingPresenter.this.fragment.showPage(data);
                    }
                }
            });
        }
        this.pageLoader.loadPage(this.uid);
    }
}
