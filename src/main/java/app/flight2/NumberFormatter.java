package app.flight2;

import java.util.Locale;

/**
 *    Class in charge to format the numbers
 */
public abstract class NumberFormatter {

    /**
     Formats the integer part before the first comma, keeping the rest as it is
     */
    public static String formatGroupedNumber(String item){
        if(item == null){
            return "";
        }
        String res = item;
        try{
            String comma = "";
            int pos = res.indexOf(",");
            if(pos >= 0){
                comma = res.substring(pos);
                res = res.substring(0, pos);
            }
            int nbr = Integer.parseInt(res);
            res = String.format(Locale.getDefault(),
                    "%,d", nbr);
            if(comma.length() > 0){
                res += comma;
            }
        }
        catch(Exception ex){
            // keep the value reached so far
        }
        return res;
    }
}
