/*
 * Builds one DAO for each of eight entity types over a shared database and registers each under
 * its entity class, so the session can route entity operations to the right DAO. For each type the
 * constructor takes that DAO's config from the supplied map, clones it, and sets up an identity
 * scope of the given type on the clone before creating the DAO with it. Configs are prepared
 * first, then DAOs, then registrations, and each DAO receives this session. clear empties all
 * eight identity scopes, and the getters return the same DAO instances for the session's whole
 * lifetime.
 */
package zenlabex.football.amateur.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Dimension;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.Firmware;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each holds the identity scope its DAO uses, which is why
     * clear works through these fields.
     */
    private final DaoConfig areaDaoConfig;
    private final DaoConfig characterDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig dimensionDaoConfig;
    private final DaoConfig dimensionTypeDaoConfig;
    private final DaoConfig firmwareDaoConfig;
    private final DaoConfig provinceDaoConfig;
    private final DaoConfig zenlabexDeviceInfoDaoConfig;

    /**
     * Created once in the constructor and final, so every getter call returns the same instance.
     */
    private final AreaDao areaDao;
    private final CharacterDao characterDao;
    private final CityDao cityDao;
    private final DimensionDao dimensionDao;
    private final DimensionTypeDao dimensionTypeDao;
    private final FirmwareDao firmwareDao;
    private final ProvinceDao provinceDao;
    private final ZenlabexDeviceInfoDao zenlabexDeviceInfoDao;

    /**
     * daoConfigMap needs an entry for all eight DAO classes; a missing entry makes get return null
     * and the clone call throw a NullPointerException, aborting construction.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's config untouched, so the identity scope set up next belongs to
        // this session alone and another session built from the same map gets its own.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        // type selects the identity scope kind; this runs before the DAO below is built from the
        // config, so the DAO starts with the scope in place.
        areaDaoConfig.initIdentityScope(type);

        characterDaoConfig = daoConfigMap.get(CharacterDao.class).clone();
        characterDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        dimensionDaoConfig = daoConfigMap.get(DimensionDao.class).clone();
        dimensionDaoConfig.initIdentityScope(type);

        dimensionTypeDaoConfig = daoConfigMap.get(DimensionTypeDao.class).clone();
        dimensionTypeDaoConfig.initIdentityScope(type);

        firmwareDaoConfig = daoConfigMap.get(FirmwareDao.class).clone();
        firmwareDaoConfig.initIdentityScope(type);

        provinceDaoConfig = daoConfigMap.get(ProvinceDao.class).clone();
        provinceDaoConfig.initIdentityScope(type);

        zenlabexDeviceInfoDaoConfig = daoConfigMap.get(ZenlabexDeviceInfoDao.class).clone();
        zenlabexDeviceInfoDaoConfig.initIdentityScope(type);

        // All eight configs are finished by this point, so each DAO is built from a config that
        // already carries its identity scope; passing this links the DAO to the session.
        areaDao = new AreaDao(areaDaoConfig, this);
        characterDao = new CharacterDao(characterDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        dimensionDao = new DimensionDao(dimensionDaoConfig, this);
        dimensionTypeDao = new DimensionTypeDao(dimensionTypeDaoConfig, this);
        firmwareDao = new FirmwareDao(firmwareDaoConfig, this);
        provinceDao = new ProvinceDao(provinceDaoConfig, this);
        zenlabexDeviceInfoDao = new ZenlabexDeviceInfoDao(zenlabexDeviceInfoDaoConfig, this);

        // Keys each DAO by its entity class, so the session's generic operations can look up the
        // DAO for an entity passed to them.
        registerDao(Area.class, areaDao);
        registerDao(Character.class, characterDao);
        registerDao(City.class, cityDao);
        registerDao(Dimension.class, dimensionDao);
        registerDao(DimensionType.class, dimensionTypeDao);
        registerDao(Firmware.class, firmwareDao);
        registerDao(Province.class, provinceDao);
        registerDao(ZenlabexDeviceInfo.class, zenlabexDeviceInfoDao);
    }
    
    /**
     * Drops cached entities from every identity scope without touching the database, so later
     * loads read rows afresh; DAOs and configs stay in place.
     */
    public void clear() {
        areaDaoConfig.clearIdentityScope();
        characterDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        dimensionDaoConfig.clearIdentityScope();
        dimensionTypeDaoConfig.clearIdentityScope();
        firmwareDaoConfig.clearIdentityScope();
        provinceDaoConfig.clearIdentityScope();
        zenlabexDeviceInfoDaoConfig.clearIdentityScope();
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public CharacterDao getCharacterDao() {
        return characterDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public DimensionDao getDimensionDao() {
        return dimensionDao;
    }

    public DimensionTypeDao getDimensionTypeDao() {
        return dimensionTypeDao;
    }

    public FirmwareDao getFirmwareDao() {
        return firmwareDao;
    }

    public ProvinceDao getProvinceDao() {
        return provinceDao;
    }

    public ZenlabexDeviceInfoDao getZenlabexDeviceInfoDao() {
        return zenlabexDeviceInfoDao;
    }

}
