/*
 * Background task behind CheckBill. It gets the summary URL from CheckBill.preFetch, fetches the
 * page with Jsoup off the UI thread, and returns either a not-found message or the page's tables,
 * sanitised and restyled, through CheckBill.postFetch. Both failure pages contain "Please try
 * again", which postFetch uses to tell them from a real summary.
 */
package pakistan.gepcobill;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class FetchData extends AsyncTask{

    String url,html;

    @Override
    protected void onPreExecute() {
        url = CheckBill.preFetch();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object o) {
        CheckBill.postFetch(html);
        super.onPostExecute(o);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // This is kept as the result when the connection throws IOException.
        html = "<html><body>Connection Error!<br>Please try again</body></html>";
        try {
            Document doc = Jsoup.connect(url).get();
           // Only divs whose class attribute is exactly "center" are checked for the not-found
           // message.
           String error = doc.select("div[class=center]").text();

           if(error.contains("Sorry Bill not found!")){
               html = "<html><body>Sorry Bill not found!<br>Please try again with correct Reference No</body></html>";
           }
           else {
               Elements tables = doc.select("table");
               // The inner HTML of every matched table is joined inside a single table element, so
               // rows from several tables render as one table.
               String table = Jsoup.clean("<table>" + tables.html() + "</table>", Safelist.relaxed());
               html = "<html><head><style>" +
                       "table, th, td {border: 1px solid black;border-collapse: collapse;}td{padding-left: 2%;}" +
                       "</style></head><body>" + table + "</body></html>";
           }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
