/*
 * Collects the game's talk into per-day maps from each talk to its parsed Utterance, and answers
 * filtered queries over those maps. dayStart resets the read position and makes sure the day's
 * bucket exists. Each later update appends only the talks past that position, both into the day
 * bucket and into the latest list and map, which hold just what the last update added. The
 * getTalkMap overloads filter by day, topic and agent, and combined filters chain them by wrapping
 * an intermediate result as a one-bucket map under key 0. The getTalkList and getUtteranceList
 * overloads turn those results into lists of the keys or of the values.
 */
package net.pelrador.tminowa.aiwolf.evaluation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Talk;
import org.aiwolf.common.net.GameInfo;

/**
 * トークの集計を行うクラス
 */
public class TalkLogger {
    /**
     * Maps each day number to that day's talks in arrival order; being a LinkedHashMap, it keeps
     * both the day order and each day's talk order for the list views.
     */
    private Map<Integer, Map<Talk, Utterance>> talkMap = new LinkedHashMap<>();
    private List<Talk> latestTalkList = new ArrayList<>();
    private Map<Talk, Utterance> latestTalkMap = new LinkedHashMap<>();
    /**
     * Index, in the current day's talk list, of the first talk not yet read; dayStart sets it back
     * to 0.
     */
    private int readTalkIdx = 0;
    private int day = 0;

    /**
     * Example: with readTalkIdx at 5 and a talk list of 8, talks 5 to 7 are parsed and added, so
     * the latest list and map hold 3 entries and readTalkIdx ends at 8. With no new talk, both
     * stay empty after the clears.
     */
    public void update(GameInfo gameInfo) {
        // Cleared first so the latest views describe only this call's new talk. Callers holding
        // what getLatestTalkList or getLatestTalkMap returned see it change here, since those
        // return the fields themselves.
        latestTalkList.clear();
        latestTalkMap.clear();
        List<Talk> talkList = gameInfo.getTalkList();
        if (talkMap.get(gameInfo.getDay()) == null) {
            talkMap.put(gameInfo.getDay(), new LinkedHashMap<Talk, Utterance>());
        }
        while (readTalkIdx < talkList.size()) {
            // Each talk is parsed twice, so the day bucket and the latest map hold distinct
            // Utterance objects for the same content.
            talkMap.get(gameInfo.getDay()).put(talkList.get(readTalkIdx), new Utterance(talkList.get(readTalkIdx).getContent()));
            latestTalkMap.put(talkList.get(readTalkIdx), new Utterance(talkList.get(readTalkIdx).getContent()));
            latestTalkList.add(talkList.get(readTalkIdx));
            readTalkIdx++;
        }
    }

    /**
     * Must run at the start of each day, before that day's updates. Without the reset, readTalkIdx
     * would keep the previous day's count and skip the new day's first talks.
     */
    public void dayStart(GameInfo gameInfo) {
        readTalkIdx = 0;
        day = gameInfo.getDay();
        if (talkMap.get(gameInfo.getDay()) == null) {
            talkMap.put(gameInfo.getDay(), new LinkedHashMap<Talk, Utterance>());
        }
    }

    public List<Talk> getLatestTalkList() {
        return latestTalkList;
    }

    public Map<Talk, Utterance> getLatestTalkMap() {
        return latestTalkMap;
    }

    /**
     * Wraps the latest map under key 0 so that the all-days topic filter scans it as a single
     * bucket. The result is a HashMap, so talk order is not kept.
     */
    public Map<Talk, Utterance> getLatestTalkMap(Topic topic) {
        return getTalkMap(topic, mapToMap(latestTalkMap));
    }

    /**
     * Filters the latest map rather than latestTalkList, so each talk is listed once, in the map's
     * insertion order.
     */
    public List<Talk> getLatestTalkList(Topic topic) {
        List<Talk> talkList = new ArrayList<>();
        for (Map.Entry<Talk, Utterance> entry : latestTalkMap.entrySet()) {
            if (entry.getValue().getTopic().equals(topic)) {
                talkList.add(entry.getKey());
            }
        }
        return talkList;
    }

    /**
     * Returns a fresh list, so callers may change it without touching the latest map.
     */
    public List<Utterance> getLatestUtteranceList() {
        return new ArrayList<>(latestTalkMap.values());
    }

    public List<Utterance> getLatestUtteranceList(Topic topic) {
        List<Utterance> utteranceList = new ArrayList<>();
        for (Utterance u : latestTalkMap.values()) {
            if (u.getTopic().equals(topic)) {
                utteranceList.add(u);
            }
        }
        return utteranceList;
    }

    /**
     * Keeps only the latest utterances that have the given topic and whose talk was spoken by the
     * given agent.
     */
    public List<Utterance> getLatestUtteranceList(Topic topic, Agent agent) {
        List<Utterance> utteranceList = new ArrayList<>();
        for (Map.Entry<Talk, Utterance> e : latestTalkMap.entrySet()) {
            if (e.getValue().getTopic().equals(topic) && e.getKey().getAgent().equals(agent)) {
                utteranceList.add(e.getValue());
            }
        }
        return utteranceList;
    }

    /**
     * Scans every stored day for COMINGOUT utterances and keeps those whose role equals the given
     * role. The day overload below restricts the scan to one day's bucket.
     */
    public List<Utterance> getComingoutUtteranceList(Role role) {
        List<Utterance> utteranceList = new ArrayList<>();
        for (Utterance u : getTalkMap(Topic.COMINGOUT).values()) {
            if (u.getRole().equals(role)) {
                utteranceList.add(u);
            }
        }
        return utteranceList;
    }

    public List<Utterance> getComingoutUtteranceList(Role role, int day) {
        List<Utterance> utteranceList = new ArrayList<>();
        for (Utterance u : getTalkMap(day, Topic.COMINGOUT).values()) {
            if (u.getRole().equals(role)) {
                utteranceList.add(u);
            }
        }
        return utteranceList;
    }

    //Map<Talk,Utteranceの組を持つmapの、Talk又はUtteranceのメソッドで条件を指定して、指定した条件と一致する組みを抽出したmapを作成する
    //仕様上、辞書は基本的にtalkMap又はlatestTalkMapのどちらかであり、latestTalkMapの場合、第一引数にはかならず0を指定する
    public Map<Talk, Utterance> getTalkMap(int day, Map<Integer, Map<Talk, Utterance>> map) {
        // A day with no talk bucket gives an empty map, so the composed overloads and list
        // conversions below return empty results for it.
        return map.getOrDefault(day, new LinkedHashMap<Talk, Utterance>());
    }

    /**
     * Scans every bucket of the given map. The result is a HashMap, so talks lose the order they
     * were recorded in, and a talk present in two buckets appears once.
     */
    public Map<Talk, Utterance> getTalkMap(Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        Map<Talk, Utterance> topicTalkMap = new HashMap<>();
        for (Map.Entry<Integer, Map<Talk, Utterance>> entry : map.entrySet()) {
            for (Map.Entry<Talk, Utterance> e : entry.getValue().entrySet()) {
                if (e.getValue().getTopic().equals(topic)) {
                    topicTalkMap.put(e.getKey(), e.getValue());
                }
            }
        }
        return topicTalkMap;
    }

    /**
     * Filters by the speaker, the agent of the Talk, not by the utterance's target.
     */
    public Map<Talk, Utterance> getTalkMap(Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        Map<Talk, Utterance> agentTalkMap = new HashMap<>();
        for (Map.Entry<Integer, Map<Talk, Utterance>> entry : map.entrySet()) {
            for (Map.Entry<Talk, Utterance> e : entry.getValue().entrySet()) {
                if (e.getKey().getAgent().equals(agent)) {
                    agentTalkMap.put(e.getKey(), e.getValue());
                }
            }
        }
        return agentTalkMap;
    }

    /**
     * Picks the day bucket first and wraps it under key 0, so the topic filter sees only that day;
     * the other combined overloads chain the same way.
     */
    public Map<Talk, Utterance> getTalkMap(int day, Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        return getTalkMap(topic, mapToMap(getTalkMap(day, map)));
    }

    public Map<Talk, Utterance> getTalkMap(int day, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return getTalkMap(agent, mapToMap(getTalkMap(day, map)));
    }

    public Map<Talk, Utterance> getTalkMap(Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return getTalkMap(agent, mapToMap(getTalkMap(topic, map)));
    }

    public Map<Talk, Utterance> getTalkMap(int day, Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return getTalkMap(agent, mapToMap(getTalkMap(day, topic, map)));
    }

    /**
     * When the day exists, returns the stored bucket itself, not a copy, so changes to it alter
     * the log.
     */
    public Map<Talk, Utterance> getTalkMap(int day) {
        return getTalkMap(day, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(Topic topic) {
        return getTalkMap(topic, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(Agent agent) {
        return getTalkMap(agent, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(int day, Topic topic) {
        return getTalkMap(day, topic, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(int day, Agent agent) {
        return getTalkMap(day, agent, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(Topic topic, Agent agent) {
        return getTalkMap(topic, agent, talkMap);
    }

    public Map<Talk, Utterance> getTalkMap(int day, Topic topic, Agent agent) {
        return getTalkMap(day, topic, agent, talkMap);
    }

    //getTalkMapメソッドのlist版、TalkのListを返す
    public List<Talk> getTalkList(int day) {
        return getTalkList(day, talkMap);
    }

    public List<Talk> getTalkList(int day, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(day, map));
    }

    public List<Talk> getTalkList(Topic topic) {
        return getTalkList(topic, talkMap);
    }

    public List<Talk> getTalkList(Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(topic, map));
    }

    public List<Talk> getTalkList(Agent agent) {
        return getTalkList(agent, talkMap);
    }

    public List<Talk> getTalkList(Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(agent, map));
    }

    public List<Talk> getTalkList(int day, Topic topic) {
        return getTalkList(day, topic, talkMap);
    }

    public List<Talk> getTalkList(int day, Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(day, topic, map));
    }

    public List<Talk> getTalkList(int day, Agent agent) {
        return getTalkList(day, agent, talkMap);
    }

    public List<Talk> getTalkList(int day, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(day, agent, map));
    }

    public List<Talk> getTalkList(Topic topic, Agent agent) {
        return getTalkList(topic, agent, talkMap);
    }

    public List<Talk> getTalkList(Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(topic, agent, map));
    }

    public List<Talk> getTalkList(int day, Topic topic, Agent agent) {
        return getTalkList(day, topic, agent, talkMap);
    }

    public List<Talk> getTalkList(int day, Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToTalkList(getTalkMap(day, topic, agent, map));
    }

    //getTalkMapメソッドのList版、UtteranceのListを返す
    public List<Utterance> getUtteranceList(int day) {
        return getUtteranceList(day, talkMap);
    }

    public List<Utterance> getUtteranceList(int day, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(day, map));
    }

    public List<Utterance> getUtteranceList(Topic topic) {
        return getUtteranceList(topic, talkMap);
    }

    public List<Utterance> getUtteranceList(Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(topic, map));
    }

    public List<Utterance> getUtteranceList(Agent agent) {
        return getUtteranceList(agent, talkMap);
    }

    public List<Utterance> getUtteranceList(Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(agent, map));
    }

    public List<Utterance> getUtteranceList(int day, Topic topic) {
        return getUtteranceList(day, topic, talkMap);
    }

    public List<Utterance> getUtteranceList(int day, Topic topic, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(day, topic, map));
    }

    public List<Utterance> getUtteranceList(int day, Agent agent) {
        return getUtteranceList(day, agent, talkMap);
    }

    public List<Utterance> getUtteranceList(int day, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(day, agent, map));
    }

    public List<Utterance> getUtteranceList(Topic topic, Agent agent) {
        return getUtteranceList(topic, agent, talkMap);
    }

    public List<Utterance> getUtteranceList(Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(topic, agent, map));
    }

    public List<Utterance> getUtteranceList(int day, Topic topic, Agent agent) {
        return getUtteranceList(day, topic, agent, talkMap);
    }

    public List<Utterance> getUtteranceList(int day, Topic topic, Agent agent, Map<Integer, Map<Talk, Utterance>> map) {
        return mapToUtteranceList(getTalkMap(day, topic, agent, map));
    }

    //Map<Talk,Utteranceの組を持つMapを、Talkのリストを含むListに変換する
    public List<Talk> mapToTalkList(Map<Talk, Utterance> map) {
        return new ArrayList<>(map.keySet());
    }

    //Map<Talk,UtteranceのMapを、Map<Integer,Map<Talk,Utterance>形のMapに変換する
    public Map<Integer, Map<Talk, Utterance>> mapToMap(Map<Talk, Utterance> map) {
        // Stores the given map as the value, not a copy, under key 0, the key that getTalkMap(int,
        // map) is given for latest-map queries.
        Map<Integer, Map<Talk, Utterance>> m = new HashMap<>();
        m.put(0, map);
        return m;
    }

    public List<Utterance> mapToUtteranceList(Map<Talk, Utterance> map) {
        return new ArrayList<>(map.values());
    }

    /**
     * Returns the speaker of each talk in list order, keeping duplicates when one agent spoke
     * several times.
     */
    public List<Agent> talkToAgent(List<Talk> talkList) {
        List<Agent> agentList = new ArrayList<>();
        for (Talk talk : talkList) {
            agentList.add(talk.getAgent());
        }
        return agentList;
    }

    /**
     * Unlike talkToAgent, collects each utterance's target rather than its speaker.
     */
    public List<Agent> utteranceToAgent(List<Utterance> utteranceList) {
        List<Agent> agentList = new ArrayList<>();
        for (Utterance u : utteranceList) {
            agentList.add(u.getTarget());
        }
        return agentList;
    }


}
