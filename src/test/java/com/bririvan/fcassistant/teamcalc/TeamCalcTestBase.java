package com.bririvan.fcassistant.teamcalc;

import static com.bririvan.fcassistant.AppDriver.clickable;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.chen.okhttputils.builder.PostFormBuilder;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.account.AccountTestBase;
import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Runs each team calculator test against a fresh server stand-in with a signed-in team member. */
public abstract class TeamCalcTestBase extends AccountTestBase {

    /** The default team's config and member row are kept in static fields for the app's life. */
    @Before
    public void forgetTheDefaultTeam() {
        TeamUtils.sDefTeamConfig = null;
        TeamUtils.sTeamMemberInfo = null;
    }

    /** Posts to /fc_app/team/<path> with the app's own client and session; the answer's data. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> team(String path, String... kv) {
        PostFormBuilder b = OkHttpUtils.post().url(server.baseUrl() + "/fc_app/team/" + path);
        for (int i = 0; i < kv.length; i += 2) {
            b.addParams(kv[i], kv[i + 1]);
        }
        final Object[] out = {null};
        final boolean[] done = {false};
        b.build().execute(new ObjCallBack<Object>(App.app, false, false) {
            @Override
            public void onResponse(Object data, int status, String msg) {
                out[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(HttpError error) {
                done[0] = true;
            }
        });
        assertTrue(AppDriver.idleUntil(() -> done[0], 10000));
        return out[0] instanceof Map ? (Map<String, Object>) out[0] : null;
    }

    /** Creates a team owned by the signed-in user; its id. */
    protected int createTeam(String name) {
        Map<String, Object> t = team("create_team", "team_name", name);
        assertNotNull("team created", t);
        return ((Number) t.get("team_id")).intValue();
    }

    /** The log settings the tests' team uses: 杉木 4 m 一等, prices per diameter, GB/T 4814-2013. */
    protected void configureLogs(int teamId) {
        team("update_team_configs", "team_id", String.valueOf(teamId),
                "ym_treetypes", "[\"杉木\"]",
                "ym_lengths", "[4.0]",
                "ym_dengji", "[\"一等\"]",
                "ym_must_even_number", "true",
                "ym_prices", "[{\"treeType\":\"杉木\",\"length\":4.0,\"dengji\":\"一等\",\"diameter\":20,\"price\":800,\"unit\":\"元/m³\"},"
                        + "{\"treeType\":\"杉木\",\"length\":4.0,\"dengji\":\"一等\",\"diameter\":22,\"price\":900,\"unit\":\"元/m³\"}]");
    }

    /** The signed-in user's team mode with teamId as the default team, as the team list leaves it. */
    protected void useTeam(int teamId, String name, String owner) {
        SystemConfig.setTeamGroupMode(true);
        SystemConfig.setDefTeamId(teamId);
        SystemConfig.setDefTeamName(name);
        SystemConfig.setDefTeamOwnerUserName(owner);
    }

    /** The main screen in team mode, once its menus are up. */
    protected MainActivity teamHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("team menus", AppDriver.idleUntil(() -> withText(main.getWindow().getDecorView(), "原木计算器") != null, 10000));
        return main;
    }

    /** The row at pos of a list, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null, 3000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, holder);
        return holder.itemView;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        return AppDriver.texts(root);
    }
}
