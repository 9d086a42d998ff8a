/*
 * Holds the description and the title of one settings row.
 */
package som.pridenor.settings;

public class Weather {
    public String discpration;
    public String title;
    public Weather(){

    }
    public Weather(String discpration,String title){

        this.discpration=discpration;
        this.title=title;

    }
}
