/*
 * Holds four untyped slots whose meaning depends on which constructor filled them, and each group
 * of methods only works with the matching constructor: the strategy methods cast the slots as the
 * (logger, apiClient, settings, source) constructor sets them, and addNode, loadList, saveList and
 * visit cast them as the size-3 constructor does. Calling a method on an instance built by another
 * constructor fails with a ClassCastException. getInstance keeps one process-wide instance built
 * from the context constructor. visit does a depth-first topological sort over the edge lists kept
 * in second.
 */
package app.graph;

import android.content.ComponentName;
import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.n0_2;

import cache.FixedPool;
import cache.Slot;

import collection.ArrayBackedMap;
import collection.CompactArray;
import collection.CompactMap;

import com.onesignal.n3_2;
import com.onesignal.o0_2;
import com.onesignal.s3_2;
import com.onesignal.y1_2;

import java.util.ArrayList;
import java.util.HashSet;

public class Registry {

    /**
     * Set only by getInstance, on its first call; later calls return it unchanged.
     */
    public static Registry instance;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public Registry(remote.RemoteService service, remote.RemoteCallback callback, ComponentName componentName) {
        first = new Object();
        this.second = service;
        this.third = callback;
        fourth = componentName;
    }

    /**
     * Each tracker gets the application context rather than the caller's context.
     */
    public Registry(Context context, tasks.TaskRunner taskRunner) {
        Context applicationContext = context.getApplicationContext();
        first = new PreferenceStore(applicationContext, taskRunner);
        second = new StateTracker(applicationContext, taskRunner);
        third = new StatusTracker(applicationContext, taskRunner);
        fourth = new ChangeTracker(applicationContext, taskRunner);
    }

    /**
     * logger and apiClient are checked before anything is assigned, so a null argument leaves no
     * half-built instance; settings and source are only checked, then passed into the object
     * stored in first.
     */
    public Registry(y1_2 logger, n3_2 apiClient, s3_2 settings, o0_2 source) {
        core.Checks.checkNotNullArgument(logger, "logger");
        core.Checks.checkNotNullArgument(apiClient, "apiClient");
        this.third = logger;
        this.fourth = apiClient;
        core.Checks.checkNotNull(settings);
        core.Checks.checkNotNull(source);
        this.first = new n0_2(logger, settings, source);
    }

    public Registry(items.Item firstItem, items.Item secondItem, items.Entry firstEntry, items.Entry secondEntry) {
        this.first = firstItem;
        this.second = secondItem;
        this.third = firstEntry;
        this.fourth = secondEntry;
    }

    /**
     * The result of first's x() picks FlaggedStrategy with service argument 1 when true, else
     * DefaultStrategy with 0; each call builds a new object.
     */
    public core.BaseStrategy buildStrategy() {
        if (((n0_2) first).x()) {
            return new core.FlaggedStrategy((y1_2) third, (n0_2) first, new core.StrategyService((n3_2) fourth, 1));
        }
        return new core.DefaultStrategy((y1_2) third, (n0_2) first, new core.StrategyService((n3_2) fourth, 0));
    }

    /**
     * Returns the strategy cached in second when its type matches x(): false needs a
     * DefaultStrategy and true needs a FlaggedStrategy; otherwise it builds one, which is returned
     * without being stored in second.
     */
    public outcome.Strategy resolveStrategy() {
        Object obj;
        if (((n0_2) first).x() || !((outcome.Strategy) (obj = second) instanceof core.DefaultStrategy)) {
            if (!((n0_2) first).x()) {
                return buildStrategy();
            }
            obj = second;
            if (!((outcome.Strategy) obj instanceof core.FlaggedStrategy)) {
                return buildStrategy();
            }
        }
        outcome.Strategy outcomeEventsStrategy = (outcome.Strategy) obj;
        core.Checks.checkNotNull(outcomeEventsStrategy);
        return outcomeEventsStrategy;
    }

    /**
     * With nothing cached in second it skips the type checks and builds directly.
     */
    public outcome.Strategy getPendingStrategy() {
        return second != null ? resolveStrategy() : buildStrategy();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Registry getInstance(Context context, tasks.TaskRunner taskRunner) {
        if (instance == null) {
            instance = new Registry(context, taskRunner);
        }
        return instance;
    }

    /**
     * 3 sets up the graph slots used by addNode and visit, 4 sets up compact maps, and any other
     * value gives three FixedPools with arguments 256 and 0 plus an array of 32 Slots.
     */
    public Registry(int size) {
        switch (size) {
            case 3:
                first = new FixedPool<>(10, 1);
                second = new ArrayBackedMap<>();
                third = new ArrayList<>();
                fourth = new HashSet<>();
                break;
            case 4:
                first = new CompactMap<>();
                second = new SparseArray<>();
                third = new CompactArray<>(10);
                fourth = new CompactMap<>();
                break;
            default:
                first = new FixedPool<>(256, 0);
                second = new FixedPool<>(256, 0);
                third = new FixedPool<>(256, 0);
                fourth = new Slot[32];
                break;
        }
    }

    /**
     * A node is added with a null edge list only when absent, so edges already recorded for it are
     * kept.
     */
    public void addNode(Object node) {
        if (!(((ArrayBackedMap) second).indexOf(node) >= 0)) {
            ((ArrayBackedMap) second).put(node, null);
        }
    }

    /**
     * acquire may yield null when the pool holds nothing, and a new list is then made.
     */
    public ArrayList loadList() {
        ArrayList list = (ArrayList) ((pool.Pool) first).acquire();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The list is cleared before release, so loadList never hands out old contents.
     */
    public void saveList(ArrayList list) {
        list.clear();
        ((pool.Pool) this.first).release(list);
    }

    /**
     * sorted holds finished nodes and visited holds the nodes on the current path; a node is
     * appended only after everything its edges reach, so dependencies come first. Example: A→B,
     * B→C gives sorted [C, B, A].
     */
    public void visit(Object node, ArrayList sorted, HashSet visited) {
        if (sorted.contains(node)) {
            return;
        }
        // Meeting a node still on the path means a cycle, e.g. A→B→A throws while visiting A
        // again.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList edges = (ArrayList) ((ArrayBackedMap) second).getOrDefault(node, null);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), sorted, visited);
            }
        }
        // Removing the node before appending it lets a second path reach it later through sorted,
        // not visited, so a diamond is not mistaken for a cycle.
        visited.remove(node);
        sorted.add(node);
    }
}
