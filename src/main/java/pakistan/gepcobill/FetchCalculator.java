/*
 * Background task behind Calculator. onPreExecute gets the URL from Calculator.preFetch on the UI
 * thread. doInBackground downloads the page with Jsoup, strips unwanted rows and cells from its
 * tables, restyles the headings and sanitises the markup. onPostExecute hands the result back to
 * Calculator.postFetch. html starts as an error page, so a failed download or an unexpected layout
 * still produces a page containing "Please try again".
 */
package pakistan.gepcobill;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class FetchCalculator extends AsyncTask {

    String url, html;

    @Override
    protected void onPreExecute() {
        url = Calculator.preFetch();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object o) {
        Calculator.postFetch(html);
        super.onPostExecute(o);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // This default stays in place if the connection fails or the table has too few rows.
        html = "<html><body>Connection Error!<br>Please try again</body></html>";
        try {
            Document doc = Jsoup.connect(url).get();
            Elements tables = doc.select("table");
            Elements result = tables.select("tr");

            // The rows list is a snapshot, so removing elements from the document does not shift
            // these indexes. The code needs at least eight rows with three cells each in rows 1 to
            // 7; fewer throws IndexOutOfBoundsException, which is caught below.
            result.get(0).remove();
            result.get(1).select("td").get(2).remove();
            result.get(2).select("td").get(2).remove();
            result.get(3).select("td").get(2).remove();
            result.get(4).select("td").get(2).remove();
            result.get(5).select("td").get(2).remove();
            result.get(6).select("td").get(2).remove();
            result.get(7).select("td").get(2).remove();

            String table = tables + "";

            // Heading cells spanning two columns become blue, bold, centred divs. The clean step
            // below keeps the style and align attributes this introduces.
            table = table.replaceAll("colspan=\"2\"><h3 align=\"center\">","style=\"color:blue\"><div align=\"center\"><strong>");
            table = table.replaceAll("</h3>","</strong></div>");
            // The relaxed safelist, plus style on td and align on div, lets the restyled heading
            // survive sanitising.
            table = Jsoup.clean(table, Safelist.relaxed()
                    .addAttributes("td", "style")
                    .addAttributes("div", "align"));

            html = "<html><head><style>" +
                    "table, th, td {border: 1px solid black;border-collapse: collapse;}td{padding: 3%;}" +
                    "</style></head><body>" + table + "</body></html>";
            System.out.println(table);

        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }
}
