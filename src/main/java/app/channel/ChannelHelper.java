package app.channel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Zips two results into a list, first then second.
 */
public final class ChannelHelper implements BiFunction<Object, Object, List<Object>> {

    @Override
    public List<Object> apply(Object first, Object second) {
        List<Object> list = new ArrayList<>(2);
        list.add(first);
        list.add(second);
        return list;
    }
}
