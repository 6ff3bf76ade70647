/*
 * Plays the bodyguard role. Each game it builds a TotalEvaluation and a TalkLogger; dayStart
 * advances them, and update feeds them every GameInfo. talk, vote and guard then read only from
 * these two helpers and from the latest day's GameInfo. talk returns the first candidate utterance
 * not yet said today, vote picks at random among the living agents left after filtering, and guard
 * prefers the first SEER claimant in evaluation order.
 */
package net.pelrador.tminowa.aiwolf.agent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.pelrador.tminowa.aiwolf.evaluation.TalkLogger;
import net.pelrador.tminowa.aiwolf.evaluation.TotalEvaluation;

import org.aiwolf.client.base.player.AbstractBodyguard;
import org.aiwolf.client.lib.TemplateTalkFactory;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public class PelradorBodyguard extends AbstractBodyguard {

    //全員の評価を入れておくマップ
    TotalEvaluation totalEvaluation = new TotalEvaluation();

    //その日に話した話を登録しておくリスト
    List<String> dayTalk = new ArrayList<String>();

    //人数情報
    Map<Role, Integer> roleNumMap = new HashMap<Role, Integer>();

    //発話情報管理
    TalkLogger talkLogger = new TalkLogger();

    @Override
    public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
        // Runs first so that getGameSetting and the base class's game data are set for the lines
        // below. Both helpers are then rebuilt so nothing from an earlier game carries over;
        // dayTalk is left for dayStart to clear.
        super.initialize(gameInfo, gameSetting);
        totalEvaluation = new TotalEvaluation();
        roleNumMap.clear();
        // The field is replaced by the setting's own map, and that map is what TotalEvaluation
        // receives.
        roleNumMap = this.getGameSetting().getRoleNumMap();
        totalEvaluation.initialize(gameInfo, roleNumMap, gameInfo.getRole());
        talkLogger = new TalkLogger();
    }

    public void dayStart(){
        GameInfo gameInfo = this.getLatestDayGameInfo();
        totalEvaluation.dayStart(gameInfo);
        talkLogger.dayStart(gameInfo);
        // Clearing dayTalk here lets an utterance said yesterday be said again today.
        dayTalk.clear();
    }

    public void update(GameInfo gameInfo){
        // super.update comes first so getLatestDayGameInfo already reflects this GameInfo before
        // either helper runs.
        super.update(gameInfo);
        totalEvaluation.updateEvaluations(gameInfo);
        talkLogger.update(gameInfo);
    }

    @Override
    public String talk(){
        Map<Agent,Double> evaluationMap = totalEvaluation.getAgentsEvaluationMap(false);

//本日の自分の発話を表すリスト
        List<String> talkList = new ArrayList<String>();

        //投票発言
        //0日目はまだ投票発言をしていない場合のみ
        if(this.getLatestDayGameInfo().getDay() == 0){
            if(talkLogger.getTalkList(Topic.VOTE, this.getMe()).size() == 0) {
                // On day 0 at most one VOTE is talked, checked against the logger rather than
                // dayTalk. On later days a vote candidate is built on every call, and vote()
                // reshuffles each time, so one day can pass several different VOTE talks through
                // the dayTalk check.
                talkList.add(TemplateTalkFactory.vote(this.vote()));
            }
        }else{
            talkList.add(TemplateTalkFactory.vote(this.vote()));
        }


        //それぞれのCOに関して、評価値が最大の人物はだれなのか
        for(Role role : getCORole()){
            //それぞれのCO Roleに対して、COした人とその時の評価が入ったマップ
            Map<Agent,Double> COAgentMap = new LinkedHashMap<Agent, Double>();
            //CO発言リストを再び取得
            for(Agent agent : talkLogger.utteranceToAgent(talkLogger.getComingoutUtteranceList(role))){
                // The map is keyed by agent, so someone who claimed the role twice counts once. If
                // the first two values after sortEvaluationMap are equal, for example 0.7 and 0.7,
                // that role gets no ESTIMATE; with 0.9 and 0.4 the first agent is estimated as the
                // role.
                COAgentMap.put(agent, evaluationMap.get(agent));
            }
            //マップが2つ以上の要素を含む場合
            if(COAgentMap.size() > 1) {

                //評価値でソート
                COAgentMap = totalEvaluation.sortEvaluationMap(COAgentMap);

                //評価値のリスト
                List<Double> dList = new ArrayList<Double>(COAgentMap.values());

                //2位と評価値が同じでないならば
                if (!Objects.equals(dList.get(0), dList.get(1))) {
                    //キー値のリスト
                    List<Agent> aList = new ArrayList<Agent>(COAgentMap.keySet());
                    //最高値の人物のCOしたRoleに対して、発言をする
                    talkList.add(TemplateTalkFactory.estimate(aList.get(0), role));
                }
            //CO者がひとりの場合
            }else if(COAgentMap.size() == 1){
                //キー値のリスト
                List<Agent> aList = new ArrayList<Agent>(COAgentMap.keySet());
                //最高値の人物のCOしたRoleに対して、発言をする
                talkList.add(TemplateTalkFactory.estimate(aList.get(0), role));
            }
        }

        //とりあえずVILLAGERに関しても発言しておく
        List<Agent> agentList = totalEvaluation.getEvaluatedAgentList();
        // The list from TotalEvaluation is a fresh copy, so these removals leave its own list as it
        // is.
        agentList.remove(this.getMe());
        agentList.removeAll(this.getDeadAgentList());

        // The first agent left after dropping this agent and the dead is named VILLAGER, so the
        // evaluation order decides who it is.
        talkList.add(TemplateTalkFactory.estimate(agentList.get(0), Role.VILLAGER));

        //その日に話していない場合かつ、TALKリストから選択されていない場合に発言する
        for(String talk : talkList){
            //その日に話していない場合
            if(dayTalk.contains(talk) == false){
                // Candidates are tried in order: vote, then the SEER estimate, MEDIUM estimate and
                // VILLAGER estimate. Once all are in dayTalk, only OVER comes back.
                dayTalk.add(talk);
                return talk;
            }
        }

        //以上のどれにも当てはまらない場合はOVER
        return TemplateTalkFactory.over();
    }


    @Override
    public Agent vote(){
        GameInfo gameInfo = this.getLatestDayGameInfo();
        // Votes at random among the living agents left after the filters below; only when none is
        // left does any living agent, possibly this agent itself, come back in.
        List<Agent> voteTargetList = totalEvaluation.getEvaluatedAgentList(false);
        //開始三日目までにCOしたAgentは選択から外す
        if(gameInfo.getDay() <= 2){
            for(Utterance u : talkLogger.getUtteranceList(Topic.COMINGOUT)){
                // On days 0 to 2, every agent named as the target of any COMINGOUT utterance is
                // dropped, so claimants are not voted for until day 3.
                voteTargetList.remove(u.getTarget());
            }
        }
        voteTargetList.removeAll(this.getDeadAgentList());
        voteTargetList.remove(this.getMe());

        //候補が残らなければ生存者全員からランダムに選ぶ
        if(voteTargetList.isEmpty()){
            voteTargetList.addAll(gameInfo.getAliveAgentList());
        }
        // A new Random on each call means repeated calls in one day may return different agents.
        Collections.shuffle(voteTargetList, new Random());
        //シャッフルされたリストから一番目を選択肢として返す
        return voteTargetList.get(0);
    }


    @Override
    public void finish(){
    }

    /**
     * COする可能性のある役職のリストを生成する
     * @return COする可能性のある役職のリスト
     */
    private List<Role> getCORole(){
        List<Role> roleList = new ArrayList<Role>();
        roleList.add(Role.SEER);
        roleList.add(Role.MEDIUM);
        return roleList;
    }
    /**
     * 死者のアジェントリストを返す
     * @return 死者のアジェントリスト
     */
    public List<Agent> getDeadAgentList(){
        // Dead agents are all agents minus the living ones, recomputed on every call from the
        // latest day's GameInfo.
        List<Agent> deadAgentList = this.getLatestDayGameInfo().getAgentList();
        deadAgentList.removeAll(this.getLatestDayGameInfo().getAliveAgentList());
        return deadAgentList;
    }

    @Override
    public Agent guard(){
        // Agents are scanned in evaluation order, skipping this agent and the dead; the first SEER
        // claimant met is guarded. Example: with order [C, A, D] and only A claiming SEER, A is
        // guarded. With no claimant among them, C, the first remaining agent, is guarded.
        List<Agent> targetList = totalEvaluation.getEvaluatedAgentList();
        targetList.remove(this.getMe());
        targetList.removeAll(this.getDeadAgentList());

        //SEERのリストを取得
        List<Utterance> seerCOList = talkLogger.getComingoutUtteranceList(Role.SEER);

        List<Agent> agentList = new ArrayList<Agent>();
        for(Utterance u : seerCOList){
            agentList.add(u.getTarget());
        }

        //評価リストの順にアジェントを見ていく
        for(Agent agent : targetList){
            //最初に見つかったSEER CO者が生存していれば守る
            if(agentList.contains(agent)){
                if(!this.getDeadAgentList().contains(agent)){
                    return agent;
                }
                break;
            }

        }

        return targetList.get(0);

    }

}
