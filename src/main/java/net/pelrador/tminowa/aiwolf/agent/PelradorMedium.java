/*
 * Plays the medium role using the same evaluation, logging and talk-selection scheme as the
 * bodyguard. It also keeps its own inquest results. dayStart records each day's medium result in
 * judgeList. talk first handles coming out and reporting those results, returning directly without
 * going through dayTalk, and only then falls back to the shared list of vote and estimate
 * candidates. vote picks at random among filtered living agents.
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

import org.aiwolf.client.base.player.AbstractMedium;
import org.aiwolf.client.lib.TemplateTalkFactory;
import org.aiwolf.client.lib.Topic;
import org.aiwolf.client.lib.Utterance;
import org.aiwolf.common.data.Agent;
import org.aiwolf.common.data.Judge;
import org.aiwolf.common.data.Role;
import org.aiwolf.common.data.Species;
import org.aiwolf.common.net.GameInfo;
import org.aiwolf.common.net.GameSetting;

public class PelradorMedium extends AbstractMedium {
    //全員の評価を入れておくマップ
    TotalEvaluation totalEvaluation = new TotalEvaluation();

    //その日に話した話を登録しておくリスト
    List<String> dayTalk = new ArrayList<String>();

    //人数情報
    Map<Role, Integer> roleNumMap = new HashMap<Role, Integer>();

    //発話情報管理
    TalkLogger talkLogger = new TalkLogger();

    /**
     * judgeList holds every medium result received this game; talkedJudgeList holds those already
     * reported. A report is never repeated, even on a later day.
     */
    List<Judge> judgeList = new ArrayList<Judge>();
    List<Judge> talkedJudgeList = new ArrayList<Judge>();

    @Override
    public void initialize(GameInfo gameInfo, GameSetting gameSetting) {
        super.initialize(gameInfo, gameSetting);
        totalEvaluation = new TotalEvaluation();
        roleNumMap.clear();
        roleNumMap = this.getGameSetting().getRoleNumMap();
        totalEvaluation.initialize(gameInfo, roleNumMap, gameInfo.getRole());
        talkLogger = new TalkLogger();
        // Both judge lists are cleared so results from a previous game are neither reported nor
        // counted.
        judgeList.clear();
        talkedJudgeList.clear();
    }

    public void dayStart(){
        GameInfo gameInfo = this.getLatestDayGameInfo();
        totalEvaluation.dayStart(gameInfo);
        talkLogger.dayStart(gameInfo);
        dayTalk.clear();
        if(gameInfo.getMediumResult() != null){
            // A day with no medium result adds nothing, so judgeList grows by at most one entry
            // per day.
            judgeList.add(gameInfo.getMediumResult());
        }
    }

    public void update(GameInfo gameInfo){
        super.update(gameInfo);
        totalEvaluation.updateEvaluations(gameInfo);
        talkLogger.update(gameInfo);
    }

    @Override
    public String talk(){
        // An agent's value can be null when it is missing from this map, and that null then goes
        // into COAgentMap below.
        Map<Agent,Double> evaluationMap = totalEvaluation.getAgentsEvaluationMap(false);

        //本日の自分の発話を表すリスト
        List<String> talkList = new ArrayList<String>();

        //自分がこのゲーム中にCOをしたことがあるのかないのか
        boolean isCO = talkLogger.getUtteranceList(Topic.COMINGOUT, this.getMe()).size() > 0;
        //自分がCOをしている場合は、まだ報告していない霊媒結果を報告する
        //ただし、同じ結果はそのゲームにおいて２度言わない
        //発言用リストではないリストだから、ここで処理
        if(isCO) {
            // isCO becomes true only once the logger holds this agent's own COMINGOUT. From then
            // on, each call reports the oldest unreported result as INQUESTED. Example: results [X
            // HUMAN, Y WEREWOLF] give X on one turn and Y on the next, then the normal list takes
            // over.
            for(Judge mj : judgeList){
                if(talkedJudgeList.contains(mj) == false){
                    talkedJudgeList.add(mj);
                    return TemplateTalkFactory.inquested(mj.getTarget(),mj.getResult());
                }
            }
        //自分がCOをしていない場合
        }else{
            //結果ごとに処理
            for(Judge mj : judgeList){
                //霊媒結果が人狼の場合
                if(mj.getResult().equals(Species.WEREWOLF)){
                    //CO
                    return TemplateTalkFactory.comingout(this.getMe(), this.getMyRole());
                }
            }
            //２日目以降、または他者から同じ役職のCOを見つけたらCOする
            if(this.getLatestDayGameInfo().getDay() >= 2 || talkLogger.getComingoutUtteranceList(this.getMyRole()).size() > 0){
                // Before coming out, any WEREWOLF result triggers a CO. Otherwise it comes out
                // from day 2 on, or as soon as anyone's MEDIUM claim is logged. On days 0 and 1
                // with only HUMAN results and no such claim, it falls through to the list below.
                return TemplateTalkFactory.comingout(this.getMe(), this.getMyRole());
            }
        }

        //投票発言
        //0日目はまだ投票発言をしていない場合のみ
        if(this.getLatestDayGameInfo().getDay() == 0){
            if(talkLogger.getTalkList(Topic.VOTE, this.getMe()).size() == 0) {
                // On day 0 a VOTE is offered only if the logger has none from this agent; on later
                // days one is offered on every call.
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
                // Claimants are deduplicated by agent. An ESTIMATE is made for a sole claimant, or
                // for the first of several only when the first two sorted values differ.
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

        // The first remaining agent after dropping itself and the dead is named VILLAGER.
        talkList.add(TemplateTalkFactory.estimate(agentList.get(0), Role.VILLAGER));

        //その日に話していない場合かつ、TALKリストから選択されていない場合に発言する
        for(String talk : talkList){
            //その日に話していない場合
            if(dayTalk.contains(talk) == false){
                // The first candidate not yet said today is recorded and returned; OVER follows
                // once all have been used.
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
                // Claimants named in any COMINGOUT utterance are spared from voting on days 0 to
                // 2.
                voteTargetList.remove(u.getTarget());
            }
        }
        voteTargetList.removeAll(this.getDeadAgentList());
        voteTargetList.remove(this.getMe());

        //候補が残らなければ生存者全員からランダムに選ぶ
        if(voteTargetList.isEmpty()){
            voteTargetList.addAll(gameInfo.getAliveAgentList());
        }
        // Reshuffling on every call means a VOTE talk and the final vote need not name the same
        // agent.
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
        // Dead agents are found by removing the living from all agents of the latest day.
        List<Agent> deadAgentList = this.getLatestDayGameInfo().getAgentList();
        deadAgentList.removeAll(this.getLatestDayGameInfo().getAliveAgentList());
        return deadAgentList;
    }
}
