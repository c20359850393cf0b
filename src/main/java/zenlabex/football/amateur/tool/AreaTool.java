/*
 * Looks up the local province, city and area tables through the greenDAO session held by the
 * AreaDbManager singleton. The tables form a hierarchy: cities carry a provinceid and areas carry
 * a cityid. Some methods turn a name into its code, some turn an id back into a name, and the rest
 * list the children of a parent or a whole table. Each call builds and runs a fresh query.
 */
package zenlabex.football.amateur.tool;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.greendao.gen.AreaDao;
import zenlabex.football.amateur.greendao.gen.CityDao;
import zenlabex.football.amateur.greendao.gen.ProvinceDao;
import zenlabex.football.amateur.mvp.data.local.AreaDbManager;

public class AreaTool {
    /**
     * greenDAO's unique() returns null when no row matches and throws if more than one city has
     * this name.
     */
    public static String getCityCode(final String city){
        QueryBuilder<City> builder=AreaDbManager.getInstance().getSession().getCityDao().queryBuilder();
        builder.where(CityDao.Properties.City.eq(city));
        City tempCity=builder.build().unique();
        if(tempCity != null){
            return tempCity.getCityid();
        }
        return null;
    }

    /**
     * An area name alone is not the key, so the query also filters on the parent city code; both
     * conditions must hold.
     */
    public static String getAreaCode(final String cityCode,final String area){
        QueryBuilder<Area> builder=AreaDbManager.getInstance().getSession().getAreaDao().queryBuilder();
        builder.where(AreaDao.Properties.Cityid.eq(cityCode),AreaDao.Properties.Area.eq(area));
        Area tempArea=builder.build().unique();
        if(tempArea != null){
            return tempArea.getAreaid();
        }
        return null;
    }

    /**
     * Looks the row up by its id column and returns its display name, or null when no row matches.
     */
    public static String getProvince(final int id){
        QueryBuilder<Province> builder=AreaDbManager.getInstance().getSession().getProvinceDao().queryBuilder();
        builder.where(ProvinceDao.Properties.Provinceid.eq(id));
        Province province=builder.build().unique();
        if(province != null){
            return province.getProvince();
        }
        return null;
    }

    public static String getCity(final int id){
        QueryBuilder<City> builder=AreaDbManager.getInstance().getSession().getCityDao().queryBuilder();
        builder.where(CityDao.Properties.Cityid.eq(id));
        City city=builder.build().unique();
        if(city != null){
            return city.getCity();
        }
        return null;
    }

    public static String getArea(final int id){
        QueryBuilder<Area> builder=AreaDbManager.getInstance().getSession().getAreaDao().queryBuilder();
        builder.where(AreaDao.Properties.Areaid.eq(id));
        Area area=builder.build().unique();
        if(area != null){
            return area.getArea();
        }
        return null;
    }

    /**
     * Loads the whole province table with no filter or ordering.
     */
    public static List<Province> getProvinces(){
        List<Province> provinceList=AreaDbManager.getInstance().getSession().getProvinceDao().loadAll();
        return provinceList;
    }

    /**
     * Returns an empty list, not null, when the province has no cities.
     */
    public static List<City> getCitys(final String provinceId){
        QueryBuilder<City> builder= AreaDbManager.getInstance().getSession().getCityDao().queryBuilder();
        builder.where(CityDao.Properties.Provinceid.eq(provinceId));
        List<City> cityList=builder.build().list();
        return cityList;
    }

    /**
     * Returns an empty list, not null, when the city has no areas.
     */
    public static List<Area> getAreas(final String cityId){
        QueryBuilder<Area> builder=AreaDbManager.getInstance().getSession().getAreaDao().queryBuilder();
        builder.where(AreaDao.Properties.Cityid.eq(cityId));
        List<Area> areaList=builder.build().list();
        return areaList;
    }

    public static List<City> getAllCity(){
        List<City> cityList=AreaDbManager.getInstance().getSession().getCityDao().loadAll();
        return cityList;
    }
}
