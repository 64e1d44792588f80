/*
 * Receives androidx Observer updates for the session list screen, with the type fixed at
 * construction telling what the value is. Type 0 treats it as an Integer connection status and
 * sets the fragment's title. Any other type treats it as a page of sessions, merges it into the
 * fragment's adapter and ends the loading state. Both paths write directly to SessionFragment
 * fields such as titleView, hasMore, adapter, refreshLayout and loading.
 */
package app.chat.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mm.mmutil.NetUtils;
import com.pelrotia.avatar.im.view.SessionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import app.chat.item.BaseSessionModel;
import app.chat.item.SessionAdapter;
import app.chat.model.ChatSession;
import app.session.SessionData;

/**
 * @Description 观察者
 */
public final class SessionObserver implements Observer {
    public final /* synthetic */ int type;
    public final /* synthetic */ SessionFragment fragment;

    public /* synthetic */ SessionObserver(SessionFragment sessionFragment, int i) {
        this.type = i;
        this.fragment = sessionFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        boolean hasMore = true;
        if (i == 0) {
            SessionFragment sessionFragment = this.fragment;
            Integer num = (Integer) obj;
            Intrinsics.checkNotNullParameter(sessionFragment, "this$0");
            // Status to title: 1, null or any unlisted value gives the plain title; 2 adds a
            // connection-failed suffix; 4 adds not-connected; 0 adds receiving when the network is
            // available and not-connected otherwise. A null titleView makes every case a no-op.
            if (num == null || num.intValue() != 1) {
                if (num == null || num.intValue() != 2) {
                    if (num == null || num.intValue() != 0) {
                        if (num == null || num.intValue() != 4) {
                            TextView textView = sessionFragment.titleView;
                            if (textView != null) {
                                textView.setText("消息");
                                return;
                            }
                            return;
                        }
                        TextView textView2 = sessionFragment.titleView;
                        if (textView2 != null) {
                            textView2.setText("消息（未连接）");
                            return;
                        }
                        return;
                    } else if (NetUtils.isNetworkAvailable()) {
                        TextView textView3 = sessionFragment.titleView;
                        if (textView3 != null) {
                            textView3.setText("消息（收取中...）");
                            return;
                        }
                        return;
                    } else {
                        TextView textView4 = sessionFragment.titleView;
                        if (textView4 != null) {
                            textView4.setText("消息（未连接）");
                            return;
                        }
                        return;
                    }
                } else {
                    TextView textView5 = sessionFragment.titleView;
                    if (textView5 != null) {
                        textView5.setText("消息（连接失败）");
                        return;
                    }
                    return;
                }
            } else {
                TextView textView6 = sessionFragment.titleView;
                if (textView6 != null) {
                    textView6.setText("消息");
                    return;
                }
                return;
            }
        } else {
            SessionFragment sessionFragment2 = this.fragment;
            List list = (List) obj;
            Intrinsics.checkNotNullParameter(sessionFragment2, "this$0");
            // A null, empty or short page means no more pages; e.g. 50 items leaves hasMore true,
            // while 49 sets it false.
            if (list == null || list.isEmpty() || list.size() < 50) {
                hasMore = false;
            }
            sessionFragment2.hasMore = hasMore;
            // With items already shown, each entry is merged through updateSession instead of
            // being appended.
            if (sessionFragment2.adapter.getItemCount() > 0) {
                Intrinsics.checkNotNullExpressionValue(list, "it");
                for (ChatSession sessionModel : (List<ChatSession>) list) {
                    sessionFragment2.adapter.updateSession(sessionModel);
                }
            } else {
                SessionAdapter sessionAdapter = sessionFragment2.adapter;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(sessionAdapter);
                // First load: each entry either refreshes a model already indexed by session id or
                // gets a new one from createModel, and a null model is skipped.
                ArrayList<BaseSessionModel> arrayList = new ArrayList<>();
                for (SessionData sessionInfo : (List<SessionData>) list) {
                    BaseSessionModel baseSessionModel = sessionAdapter.modelsBySessionId.get(sessionInfo.getSessionId());
                    if (baseSessionModel != null) {
                        // Data at least as new replaces the stored data, ties included, while
                        // older data is dropped; e.g. with stored time 100, incoming 90 adds
                        // nothing, and incoming 100 replaces the data and adds the model.
                        if (sessionInfo.updateTime >= baseSessionModel.sessionData.updateTime) {
                            baseSessionModel.sessionData = sessionInfo;
                            arrayList.add(baseSessionModel);
                        }
                    } else {
                        BaseSessionModel model = sessionAdapter.createModel(sessionInfo);
                        if (model != null) {
                            arrayList.add(model);
                        }
                    }
                }
                sessionAdapter.items.addAll(arrayList);
            }
            // Both list paths end by stopping the refresh spinner, updating the empty view and
            // clearing the loading flag.
            sessionFragment2.refreshLayout.setRefreshing(false);
            sessionFragment2.refreshEmptyView();
            sessionFragment2.loading = false;
        }
    }
}
