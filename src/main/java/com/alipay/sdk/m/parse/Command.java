/*
 * Turns the "name" field of a JSON object into Command objects. parseCommands splits the field on
 * ';' and keeps each piece whose CommandType is not None. It fills each kept command's args with
 * parseArguments, which takes the text between the first '(' and the last ')' and splits it at
 * quote-comma-quote boundaries. applyTid then consumes a three-argument command whose first
 * argument is "tid" and writes the other two arguments as a pair to TidStore.
 */
package com.alipay.sdk.m.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.TidStore;

/**
 * 下发的指令
 */
public class Command {
    // 指令类型
    public CommandType type;
    // 指令的参数，0个到多个
    public String[] args;

    /**
     * Only the type is kept; the raw command text is not stored.
     */
    public Command(String command, CommandType commandType) {
        type = commandType;
    }

    /**
     * 解析JSONObject中name字段下发的指令
     * @param json 待转换的JSONObject
     * @return 指令列表
     */
    public static List<Command> parseCommands(JSONObject json) {
        List<Command> commands = new ArrayList<>();
        if (json == null) {
            return commands;
        }
        // name字段中以';'分隔多个命令，例如: "name":"log('a','b');update('x','y','bizscene');h5log('1');"
        String[] names = splitCommands(json.optString("name", ""));
        if (names == null) {
            return commands;
        }
        for(int i = 0; i < names.length; ++i) {
            // Each piece goes to CommandType.fromCommand unchanged, without trimming spaces.
            CommandType commandType = CommandType.fromCommand(names[i]);
            if (commandType != CommandType.None) {
                Command command = new Command(names[i], commandType);
                // args stays null for a recognised command that has no parentheses.
                command.args = parseArguments(names[i]);
                commands.add(command);
            }
        }
        return commands;
    }

    /**
     * 参数为tid指令时，将其后两个值写入TidStore
     * @param command 待执行的指令
     */
    public static void applyTid(Command command) {
        String[] args = command.getArgs();
        if (args.length != 3) {
            return;
        }
        // For example, tid('tid','k','v') gives args ["tid","k","v"] and stores k → v; the put is
        // skipped if either value is empty.
        if (TextUtils.equals("tid", args[0])){
            TidStore tidStore = TidStore.getInstance(AppContext.getInstance().getContext());
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                tidStore.put(args[1], args[2]);
            }
        }
    }

    /**
     * 按';'拆分命令，参数中含有';'时不支持
     * */
    public static String[] splitCommands(String text) {
        if (!TextUtils.isEmpty(text)) {
            // String.split drops trailing empty strings, so "a();b();" gives two pieces, while
            // ";;a()" keeps the leading empty ones, which CommandType then filters out.
            return text.split(";");
        }
        return null;
    }

    /**
     * 拆分括号中的参数，例如: 'abc,def'
     * @param command 带括号的多个字符串,例如 h5log('data1','data2,data3');
     * @return 字符串数组，没有括号时为null
     */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        int open = command.indexOf(40);
        int close = command.lastIndexOf(41);
        // close must come after open, so text such as ")x(" yields null.
        if (open != -1 && close != -1 && close > open) {
            // 只在引号之间的逗号处拆分，参数内部的逗号保留
            String[] parts = command.substring(open + 1, close).split("' *, *'", -1);
            for(int i = 0; i < parts.length; ++i) {
                // Every single and double quote is removed, including any inside an argument.
                args.add(parts[i].trim().replaceAll("'", "").replaceAll("\"", ""));
            }
            return (String[])args.toArray(new String[0]);
        } else {
            return null;
        }
    }

    public CommandType getType() {
        return type;
    }

    public String[] getArgs() {
        return args;
    }
}
